// Stand-in for io.mitenix.alexandria.event.Event (Alexandria): an event over a Message whose "ts" (ISO-8601 instant)
// and "ss" (source) attributes it reads and writes.
package io.mitenix.alexandria.event;

import io.mitenix.alexandria.message.Message;

import java.io.Serializable;
import java.time.Instant;

public class Event implements Serializable {
	protected Message message;

	public Event(String type) {
		this(new Message(type).set("ts", Instant.now().toString()));
	}

	public Event(Message message) {
		this.message = message;
	}

	public Instant ts() {
		return message.contains("ts") ? Instant.parse(message.get("ts").asString()) : null;
	}

	public Event ts(Instant ts) {
		message.set("ts", ts.toString());
		return this;
	}

	public Event ss(String ss) {
		message.set("ss", ss);
		return this;
	}

	public Message toMessage() {
		return message;
	}

	@Override
	public String toString() {
		return message.toString();
	}
}
