/*
 * Describes a named instance with a from/to time window and an Agent; fluent setters store values
 * as given and return this.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;
import java.time.Instant;

public class Instance implements Serializable {
	private String name = "";
	/**
	 * Both bounds start null, and no setter checks that from comes before to.
	 */
	private Instant from;
	private Instant to;
	private Agent agent;


	public String name() {
		return this.name;
	}

	public Instant from() {
		return this.from;
	}

	public Instant to() {
		return this.to;
	}

	public Agent agent() {
		return this.agent;
	}

	public Instance name(String value) {
		this.name = value;
		return this;
	}

	public Instance from(Instant value) {
		this.from = value;
		return this;
	}

	public Instance to(Instant value) {
		this.to = value;
		return this;
	}

	public Instance agent(Agent value) {
		this.agent = value;
		return this;
	}
}
