/*
 * Bundles a username with an Identity, an Authentication and an AuthenticationDialog in one
 * profile object. Nested objects are held by reference, so changes made through dialog() or
 * authentication() affect this profile, and every field is null until its chaining setter is
 * called.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;

public class AuthenticationProfile implements Serializable {
	private String username;
	private Identity identity;
	private Authentication authentication;
	private AuthenticationDialog dialog;

	public String username() {
		return username;
	}

	public Identity identity() {
		return identity;
	}

	public Authentication authentication() {
		return authentication;
	}

	public AuthenticationDialog dialog() {
		return dialog;
	}

	public AuthenticationProfile username(String username) {
		this.username = username;
		return this;
	}

	public AuthenticationProfile identity(Identity identity) {
		this.identity = identity;
		return this;
	}

	public AuthenticationProfile authentication(Authentication authentication) {
		this.authentication = authentication;
		return this;
	}

	public AuthenticationProfile dialog(AuthenticationDialog dialog) {
		this.dialog = dialog;
		return this;
	}
}
