/*
 * Records a priority change for a task: a timestamp, the task string, the new priority and the
 * author. Priority is a free-form string, as in RequestProperties and TaskProperties, and nothing
 * here checks its value; setters return this.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;
import java.time.Instant;

public class TaskPrioritySave implements Serializable {
	private Instant ts;
	private String task = "";
	private String priority = "";
	private String author = "";


	public Instant ts() {
		return this.ts;
	}

	public String task() {
		return this.task;
	}

	public String priority() {
		return this.priority;
	}

	public String author() {
		return this.author;
	}

	public TaskPrioritySave ts(Instant value) {
		this.ts = value;
		return this;
	}

	public TaskPrioritySave task(String value) {
		this.task = value;
		return this;
	}

	public TaskPrioritySave priority(String value) {
		this.priority = value;
		return this;
	}

	public TaskPrioritySave author(String value) {
		this.author = value;
		return this;
	}
}
