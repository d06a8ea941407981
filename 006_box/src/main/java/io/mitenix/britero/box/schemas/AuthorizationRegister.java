/*
 * Event requesting an authorization of a given type for a worker over a from/to span of Instants,
 * recorded with its author. Every field starts as null, and each setter returns this.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;
import java.time.Instant;

public class AuthorizationRegister extends Event implements Serializable {
	private String type;
	private String worker;
	private Instant from;
	private Instant to;
	private String author;

	public String type() {
		return type;
	}

	public String worker() {
		return worker;
	}

	public Instant from() {
		return from;
	}

	public Instant to() {
		return to;
	}

	/**
	 * author is kept in this class's own field and overrides the supertype's accessor pair.
	 */
	@Override
	public String author() {
		return author;
	}

	public AuthorizationRegister type(String type) {
		this.type = type;
		return this;
	}

	public AuthorizationRegister worker(String worker) {
		this.worker = worker;
		return this;
	}

	public AuthorizationRegister from(Instant from) {
		this.from = from;
		return this;
	}

	public AuthorizationRegister to(Instant to) {
		this.to = to;
		return this;
	}

	@Override
	public AuthorizationRegister author(String author) {
		this.author = author;
		return this;
	}
}
