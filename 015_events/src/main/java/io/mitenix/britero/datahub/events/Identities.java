/*
 * Wraps a message as an event named "Identities" and keeps its "zif" value under that key, with
 * setters that return this so calls can be chained.
 */
package io.mitenix.britero.datahub.events;

import io.mitenix.alexandria.event.Event;
import io.mitenix.alexandria.message.Message;

import java.io.Serializable;
import java.time.Instant;

@SuppressWarnings("unused")
public class Identities extends Event implements Serializable {
	public Identities() {
		super("Identities");
	}

	public Identities(Event event) {
		this(event.toMessage());
	}

	public Identities(Message message) {
		super(message);
	}

	/**
	 * Narrows the return type so a chain stays an Identities.
	 */
	@Override
	public Identities ts(Instant ts) {
		super.ts(ts);
		return this;
	}

	@Override
	public Identities ss(String ss) {
		super.ss(ss);
		return this;
	}

	public String zif() {
		return !message.contains("zif") ? null : message.get("zif").asString();
	}

	public Identities zif(String zif) {
		// A null removes the key, so zif() then returns null.
		if(zif == null) this.message.remove("zif");
		else this.message.set("zif", zif);
		return this;
	}

}
