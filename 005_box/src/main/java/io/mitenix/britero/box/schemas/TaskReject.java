/*
 * Carries one task rejection: its time, task, reason and author. Each one-argument method sets a
 * field and returns this, so calls chain; the no-argument forms read the field.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;
import java.time.Instant;

public class TaskReject implements Serializable {

	/**
	 * Null until set, while the string fields start empty instead.
	 */
	private Instant ts;

	private String task = "";

	private String reason = "";

	private String author = "";

	public Instant ts() {
		return this.ts;
	}

	public String task() {
		return this.task;
	}

	public String reason() {
		return this.reason;
	}

	public String author() {
		return this.author;
	}

	public TaskReject ts(Instant ts) {
		this.ts = ts;
		return this;
	}

	public TaskReject task(String task) {
		this.task = task;
		return this;
	}

	public TaskReject reason(String reason) {
		this.reason = reason;
		return this;
	}

	public TaskReject author(String author) {
		this.author = author;
		return this;
	}

}
