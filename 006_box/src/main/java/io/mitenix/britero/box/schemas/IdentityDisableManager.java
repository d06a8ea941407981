/*
 * Event whose only data are an identity string and an author, kept in its own fields; the action
 * it records comes only from its type.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;

public class IdentityDisableManager extends Event implements Serializable {

	private String identity;
	private String author;

	public String identity() {
		return identity;
	}

	public String author() {
		return author;
	}

	public IdentityDisableManager identity(String identity) {
		this.identity = identity;
		return this;
	}

	public IdentityDisableManager author(String author) {
		this.author = author;
		return this;
	}
}
