/*
 * Input bundle for creating an authorization: a type and an agent as strings and a from/to time
 * window. Unlike the event classes it does not extend Event, so it has no timestamp.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;
import java.time.Instant;

public class CreateAuthorizationParameters implements Serializable {

	private String type;
	private String agent;
	private Instant from;
	/**
	 * Stored unchecked; it may be null or earlier than from.
	 */
	private Instant to;

	public String type() {
		return type;
	}

	public String agent() {
		return agent;
	}

	public Instant from() {
		return from;
	}

	public Instant to() {
		return to;
	}

	public CreateAuthorizationParameters type(String type) {
		this.type = type;
		return this;
	}

	public CreateAuthorizationParameters agent(String agent) {
		this.agent = agent;
		return this;
	}

	public CreateAuthorizationParameters from(Instant from) {
		this.from = from;
		return this;
	}

	public CreateAuthorizationParameters to(Instant to) {
		this.to = to;
		return this;
	}
}
