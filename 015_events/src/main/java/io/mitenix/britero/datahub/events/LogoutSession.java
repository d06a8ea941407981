/*
 * Wraps an event message named "LogoutSession" with no fields of its own; it is built new, from a
 * message, or from another event's message.
 */
package io.mitenix.britero.datahub.events;

import io.mitenix.alexandria.event.Event;

import java.io.Serializable;

public class LogoutSession extends Event implements Serializable {

	public LogoutSession() {
		super("LogoutSession");
	}

	public LogoutSession(Event event) {
		this(event.toMessage());
	}

	public LogoutSession(io.mitenix.alexandria.message.Message message) {
		super(message);
	}

	/**
	 * The narrowed return type keeps chained calls typed as LogoutSession.
	 */
	@Override
	public LogoutSession ts(java.time.Instant value) {
			super.ts(value);
			return this;
	}

	@Override
	public LogoutSession ss(java.lang.String value) {
			super.ss(value);
			return this;
	}

	@Override
	public io.mitenix.alexandria.message.Message toMessage() {
		return super.toMessage();
	}
}
