/*
 * Event approving an identity, given as a string, with a signature and the approving author.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;

public class IdentityApprove extends Event implements Serializable {

	private String identity;
	private String signature;
	private String author;

	public String identity() {
		return identity;
	}

	public String signature() {
		return signature;
	}

	public String author() {
		return author;
	}

	public IdentityApprove identity(String identity) {
		this.identity = identity;
		return this;
	}

	public IdentityApprove signature(String signature) {
		this.signature = signature;
		return this;
	}

	/**
	 * Overrides Event.author(String); the value is held in this class's field and read back by
	 * author().
	 */
	public IdentityApprove author(String author) {
		this.author = author;
		return this;
	}
}
