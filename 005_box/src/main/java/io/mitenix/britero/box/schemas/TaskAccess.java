/*
 * Records an access to a task: when it happened (ts), which task and by which author, the last two
 * as strings. Setters return this for chaining, and ts stays null until set.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;
import java.time.Instant;

public class TaskAccess implements Serializable {
	private Instant ts;
	private String task = "";
	private String author = "";


	public Instant ts() {
		return this.ts;
	}

	public String task() {
		return this.task;
	}

	public String author() {
		return this.author;
	}

	public TaskAccess ts(Instant value) {
		this.ts = value;
		return this;
	}

	public TaskAccess task(String value) {
		this.task = value;
		return this;
	}

	public TaskAccess author(String value) {
		this.author = value;
		return this;
	}
}
