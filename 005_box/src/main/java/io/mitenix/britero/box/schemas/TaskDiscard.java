/*
 * Records the discarding of a task, holding a timestamp plus task and author strings that default
 * to empty. Setters return this for chaining, and ts stays null until assigned.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;
import java.time.Instant;

public class TaskDiscard implements Serializable {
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

	public TaskDiscard ts(Instant value) {
		this.ts = value;
		return this;
	}

	public TaskDiscard task(String value) {
		this.task = value;
		return this;
	}

	public TaskDiscard author(String value) {
		this.author = value;
		return this;
	}
}
