/*
 * Carries the data for saving an identity: a timestamp, the identity key, full name, email,
 * language and a photo Resource. Setters assign without checks and return this, so a caller can
 * fill the object in one chain and read each field back through the getter of the same name.
 */
package io.mitenix.britero.box.schemas;

import io.mitenix.alexandria.Resource;

import java.io.Serializable;
import java.time.Instant;

public class IdentitySave implements Serializable {
	private Instant ts;
	private String identity = "";
	private String fullName = "";
	private String email = "";
	private String language = "";
	/**
	 * Like ts, starts null, unlike the string fields, which default to empty, so readers must
	 * handle a photo that was never set.
	 */
	private Resource photo;


	public Instant ts() {
		return this.ts;
	}

	public String identity() {
		return this.identity;
	}

	public String fullName() {
		return this.fullName;
	}

	public String email() {
		return this.email;
	}

	public String language() {
		return this.language;
	}

	public Resource photo() {
		return this.photo;
	}

	public IdentitySave ts(Instant value) {
		this.ts = value;
		return this;
	}

	public IdentitySave identity(String value) {
		this.identity = value;
		return this;
	}

	public IdentitySave fullName(String value) {
		this.fullName = value;
		return this;
	}

	public IdentitySave email(String value) {
		this.email = value;
		return this;
	}

	public IdentitySave language(String value) {
		this.language = value;
		return this;
	}

	public IdentitySave photo(Resource value) {
		this.photo = value;
		return this;
	}
}
