/*
 * Event naming the credential being logged out; set credential before Event's setters, which
 * return Event.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;

public class CredentialLogout extends Event implements Serializable {

	private String credential;

	public String credential() {
		return credential;
	}

	public CredentialLogout credential(String credential) {
		this.credential = credential;
		return this;
	}
}
