/*
 * Event carrying a credential string and a new password string for it.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;

public class CredentialSavePassword extends Event implements Serializable {

	private String credential;
	private String password;

	public String credential() {
		return credential;
	}

	public String password() {
		return password;
	}

	public CredentialSavePassword credential(String credential) {
		this.credential = credential;
		return this;
	}

	/**
	 * Stores the value exactly as passed, null included.
	 */
	public CredentialSavePassword password(String password) {
		this.password = password;
		return this;
	}
}
