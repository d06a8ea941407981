/*
 * Event naming an identity and authentication pair whose remember requests are removed. Its
 * setters return this, but Event's ts and author return Event, so set these two first when
 * chaining.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;

public class CredentialRememberRequestsRemove extends Event implements Serializable {

	private String identity;
	private String authentication;

	public String identity() {
		return identity;
	}

	public String authentication() {
		return authentication;
	}

	public CredentialRememberRequestsRemove identity(String identity) {
		this.identity = identity;
		return this;
	}

	public CredentialRememberRequestsRemove authentication(String authentication) {
		this.authentication = authentication;
		return this;
	}
}
