/*
 * Records a task cancellation: a timestamp, the task string and the author string. Each setter
 * stores its value unchecked and returns this; ts stays null until set.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;
import java.time.Instant;

public class TaskCancel implements Serializable {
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

	public TaskCancel ts(Instant value) {
		this.ts = value;
		return this;
	}

	public TaskCancel task(String value) {
		this.task = value;
		return this;
	}

	public TaskCancel author(String value) {
		this.author = value;
		return this;
	}
}
