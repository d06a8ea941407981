/*
 * Holds one identity rejection record: a timestamp plus identity, signature and author strings,
 * built by chaining setters that each return the same instance.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;
import java.time.Instant;

public class IdentityReject implements Serializable {
	/**
	 * Stays null until ts is set, while the string fields start as empty strings.
	 */
	private Instant ts;
	private String identity = "";
	private String signature = "";
	private String author = "";;


	public Instant ts() {
		return this.ts;
	}

	public String identity() {
		return this.identity;
	}

	public String signature() {
		return this.signature;
	}

	public String author() {
		return this.author;
	}

	public IdentityReject ts(Instant value) {
		this.ts = value;
		return this;
	}

	public IdentityReject identity(String value) {
		this.identity = value;
		return this;
	}

	public IdentityReject signature(String value) {
		this.signature = value;
		return this;
	}

	public IdentityReject author(String value) {
		this.author = value;
		return this;
	}
}
