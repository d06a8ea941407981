/*
 * Event naming the authorization being deleted and who deleted it; the setters return this for
 * chaining.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;

public class AuthorizationDelete extends Event implements Serializable {
	private String name;
	private String author;

	public String name() {
		return name;
	}

	@Override
	public String author() {
		return author;
	}

	public AuthorizationDelete name(String name) {
		this.name = name;
		return this;
	}

	/**
	 * Returns AuthorizationDelete rather than the supertype, so chains keep their type.
	 */
	@Override
	public AuthorizationDelete author(String author) {
		this.author = author;
		return this;
	}
}
