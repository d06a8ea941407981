/*
 * Event pairing a credential string with a url string for a registration request; both start null.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;

public class CredentialRegisterRequest extends Event implements Serializable {

	private String credential;
	private String url;

	public String credential() {
		return credential;
	}

	public String url() {
		return url;
	}

	public CredentialRegisterRequest credential(String credential) {
		this.credential = credential;
		return this;
	}

	/**
	 * Stored as text without parsing.
	 */
	public CredentialRegisterRequest url(String url) {
		this.url = url;
		return this;
	}
}
