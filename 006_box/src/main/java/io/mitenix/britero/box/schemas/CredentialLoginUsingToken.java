/*
 * Event carrying only the token string for a token-based login, plus Event's ts and author.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;

public class CredentialLoginUsingToken extends Event implements Serializable {

	private String token;

	public String token() {
		return token;
	}

	public CredentialLoginUsingToken token(String token) {
		this.token = token;
		return this;
	}
}
