/*
 * Event recording an authorization's name, from/to window and author; its author methods override
 * Event's and use this class's own field, so Event's own author stays unset through them.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;
import java.time.Instant;

public class AuthorizationSave extends Event implements Serializable {

	private String name;
	private Instant from;
	/**
	 * Stored as given; no ordering of from and to is checked here, and either may be null.
	 */
	private Instant to;
	private String author;

	public String name() {
		return name;
	}

	public Instant from() {
		return from;
	}

	public Instant to() {
		return to;
	}

	public String author() {
		return author;
	}

	public AuthorizationSave name(String name) {
		this.name = name;
		return this;
	}

	public AuthorizationSave from(Instant from) {
		this.from = from;
		return this;
	}

	public AuthorizationSave to(Instant to) {
		this.to = to;
		return this;
	}

	public AuthorizationSave author(String author) {
		this.author = author;
		return this;
	}
}
