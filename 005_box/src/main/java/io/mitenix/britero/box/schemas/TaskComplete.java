/*
 * Records a task completion with the same shape as TaskCancel: a timestamp plus task and author
 * strings, filled through setters that return this. ts starts null.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;
import java.time.Instant;

public class TaskComplete implements Serializable {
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

	public TaskComplete ts(Instant value) {
		this.ts = value;
		return this;
	}

	public TaskComplete task(String value) {
		this.task = value;
		return this;
	}

	public TaskComplete author(String value) {
		this.author = value;
		return this;
	}
}
