/*
 * Wraps an event message named "LoginSession" with no fields of its own; it is built new, from a
 * message, or from another event's message.
 */
package io.mitenix.britero.datahub.events;

import io.mitenix.alexandria.event.Event;

import java.io.Serializable;

public class LoginSession extends Event implements Serializable {

	public LoginSession() {
		super("LoginSession");
	}

	public LoginSession(Event event) {
		this(event.toMessage());
	}

	public LoginSession(io.mitenix.alexandria.message.Message message) {
		super(message);
	}

	/**
	 * The narrowed return type keeps chained calls typed as LoginSession.
	 */
	@Override
	public LoginSession ts(java.time.Instant value) {
			super.ts(value);
			return this;
	}

	@Override
	public LoginSession ss(java.lang.String value) {
			super.ss(value);
			return this;
	}

	@Override
	public io.mitenix.alexandria.message.Message toMessage() {
		return super.toMessage();
	}
}
