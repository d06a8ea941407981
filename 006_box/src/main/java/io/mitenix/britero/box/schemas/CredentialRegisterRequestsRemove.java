/*
 * Event naming the credential whose registration requests are removed; it holds just that one
 * string.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;

public class CredentialRegisterRequestsRemove extends Event implements Serializable {

	private String credential;

	public String credential() {
		return credential;
	}

	public CredentialRegisterRequestsRemove credential(String credential) {
		this.credential = credential;
		return this;
	}
}
