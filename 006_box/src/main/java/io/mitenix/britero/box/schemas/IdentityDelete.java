/*
 * Event naming an identity to delete and who did it; both fields are strings and start null.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;

public class IdentityDelete extends Event implements Serializable {

	private String identity;
	private String author;

	public String identity() {
		return identity;
	}

	public String author() {
		return author;
	}

	public IdentityDelete identity(String identity) {
		this.identity = identity;
		return this;
	}

	public IdentityDelete author(String author) {
		this.author = author;
		return this;
	}
}
