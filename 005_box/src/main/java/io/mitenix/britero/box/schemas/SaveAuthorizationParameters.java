/*
 * Carries the parameters for saving an authorization: a name plus a from/to validity window, set
 * through setters that return this.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;
import java.time.Instant;

public class SaveAuthorizationParameters implements Serializable {
	private String name = "";
	/**
	 * Both instants start null, so either bound may be missing, and no setter checks the order of
	 * from and to.
	 */
	private Instant from;
	private Instant to;


	public String name() {
		return this.name;
	}

	public Instant from() {
		return this.from;
	}

	public Instant to() {
		return this.to;
	}

	public SaveAuthorizationParameters name(String value) {
		this.name = value;
		return this;
	}

	public SaveAuthorizationParameters from(Instant value) {
		this.from = value;
		return this;
	}

	public SaveAuthorizationParameters to(Instant value) {
		this.to = value;
		return this;
	}
}
