/*
 * Event with the same identity and author fields as IdentityDisableManager; only the type tells
 * the two apart.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;

public class IdentityEnableManager extends Event implements Serializable {

	private String identity;
	private String author;

	public String identity() {
		return identity;
	}

	public String author() {
		return author;
	}

	public IdentityEnableManager identity(String identity) {
		this.identity = identity;
		return this;
	}

	public IdentityEnableManager author(String author) {
		this.author = author;
		return this;
	}
}
