/*
 * One timestamped text entry, built by chaining ts(...) and description(...), each of which
 * returns this; ts stays null until set.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;
import java.time.Instant;

public class TaskTrace implements Serializable {

	private Instant ts;

	private String description = "";

	public Instant ts() {
		return this.ts;
	}

	public String description() {
		return this.description;
	}

	public TaskTrace ts(Instant ts) {
		this.ts = ts;
		return this;
	}

	public TaskTrace description(String description) {
		this.description = description;
		return this;
	}

}
