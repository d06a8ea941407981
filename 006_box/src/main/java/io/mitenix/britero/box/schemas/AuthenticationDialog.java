/*
 * Holds three strings for an authentication dialog: the authentication it belongs to, its name and
 * a delegate URL. None has a default, so each reads as null until set, and each setter returns
 * this.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;

public class AuthenticationDialog implements Serializable {
	private String authentication;
	private String name;
	private String delegateUrl;

	public String authentication() {
		return authentication;
	}

	public String name() {
		return name;
	}

	public String delegateUrl() {
		return delegateUrl;
	}

	public AuthenticationDialog authentication(String authentication) {
		this.authentication = authentication;
		return this;
	}

	public AuthenticationDialog name(String name) {
		this.name = name;
		return this;
	}

	public AuthenticationDialog delegateUrl(String delegateUrl) {
		this.delegateUrl = delegateUrl;
		return this;
	}
}
