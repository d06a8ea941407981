/*
 * Wraps an event message named "Identities" that holds one optional string entry, zif, read and
 * written through a getter and a chaining setter.
 */
package io.mitenix.britero.datahub.events.federation;

import io.mitenix.alexandria.event.Event;

import java.io.Serializable;

public class Identities extends Event implements Serializable {

	public Identities() {
		super("Identities");
	}

	public Identities(Event event) {
		this(event.toMessage());
	}

	public Identities(io.mitenix.alexandria.message.Message message) {
		super(message);
	}

	@Override
	public Identities ts(java.time.Instant value) {
			super.ts(value);
			return this;
	}

	@Override
	public Identities ss(java.lang.String value) {
			super.ss(value);
			return this;
	}

	public String zif() {
		// Returns null when the key is absent rather than looking it up.
		return !message.contains("zif") ? null : message.get("zif").asString();
	}

	public Identities zif(java.lang.String value) {
		// Passing null removes the key instead of storing null, so a later read returns null.
		if (value == null) this.message.remove("zif");
		else this.message.set("zif", value);
		return this;
	}

	@Override
	public io.mitenix.alexandria.message.Message toMessage() {
		return super.toMessage();
	}
}
