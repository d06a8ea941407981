/*
 * Wraps an event message named "IdentityStatement" and reads and writes its id, property and value
 * entries as strings, each setter returning the event so calls chain.
 */
package io.mitenix.britero.datahub.events;

import io.mitenix.alexandria.event.Event;

import java.io.Serializable;

public class IdentityStatement extends Event implements Serializable {

	public IdentityStatement() {
		super("IdentityStatement");
	}

	/**
	 * Goes through the source event's message and the message constructor.
	 */
	public IdentityStatement(Event event) {
		this(event.toMessage());
	}

	public IdentityStatement(io.mitenix.alexandria.message.Message message) {
		super(message);
	}

	/**
	 * Overrides only to narrow the return type, so chained calls keep the IdentityStatement
	 * setters in reach.
	 */
	@Override
	public IdentityStatement ts(java.time.Instant value) {
			super.ts(value);
			return this;
	}

	@Override
	public IdentityStatement ss(java.lang.String value) {
			super.ss(value);
			return this;
	}

	public String id() {
		// A missing key yields null, and passing null to a setter removes the key, so absent and
		// null read back the same.
		return !message.contains("id") ? null : message.get("id").asString();
	}

	public String property() {
		return !message.contains("property") ? null : message.get("property").asString();
	}

	public String value() {
		return !message.contains("value") ? null : message.get("value").asString();
	}

	public IdentityStatement id(java.lang.String value) {
		if (value == null) this.message.remove("id");
		else this.message.set("id", value);
		return this;
	}

	public IdentityStatement property(java.lang.String value) {
		if (value == null) this.message.remove("property");
		else this.message.set("property", value);
		return this;
	}

	public IdentityStatement value(java.lang.String value) {
		if (value == null) this.message.remove("value");
		else this.message.set("value", value);
		return this;
	}

	@Override
	public io.mitenix.alexandria.message.Message toMessage() {
		return super.toMessage();
	}
}
