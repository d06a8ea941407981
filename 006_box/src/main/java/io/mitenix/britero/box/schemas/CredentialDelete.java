/*
 * Event naming a credential to delete; call credential(...) before Event's ts or author setters,
 * because those return Event.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;

public class CredentialDelete extends Event implements Serializable {

	private String credential;

	public String credential() {
		return credential;
	}

	public CredentialDelete credential(String credential) {
		this.credential = credential;
		return this;
	}
}
