/*
 * Event requesting that a credential be remembered, naming the identity and authentication by
 * string and carrying a url; all three start null and are set through chained calls.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;

public class CredentialRememberRequest extends Event implements Serializable {

	private String identity;
	private String authentication;
	private String url;

	public String identity() {
		return identity;
	}

	public String authentication() {
		return authentication;
	}

	public String url() {
		return url;
	}

	public CredentialRememberRequest identity(String identity) {
		this.identity = identity;
		return this;
	}

	public CredentialRememberRequest authentication(String authentication) {
		this.authentication = authentication;
		return this;
	}

	public CredentialRememberRequest url(String url) {
		this.url = url;
		return this;
	}
}
