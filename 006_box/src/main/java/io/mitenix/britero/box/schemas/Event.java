/*
 * Base for the schema events, holding a timestamp and an author. Its setters return Event, so a
 * subclass chain loses its type after calling them.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;
import java.time.Instant;

public class Event implements Serializable {

	private Instant ts;
	private String author;

	public Instant ts() {
		return ts;
	}

	public String author() {
		return author;
	}

	public Event ts(Instant ts) {
		this.ts = ts;
		return this;
	}

	public Event author(String author) {
		this.author = author;
		return this;
	}
}
