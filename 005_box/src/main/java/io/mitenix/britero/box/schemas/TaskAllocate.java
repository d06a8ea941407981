/*
 * Records the allocation of a task to an agent, with a timestamp and an author. Task, agent and
 * author are plain strings defaulting to empty, so the record holds no Task or Agent object.
 * Setters store values unchecked and return this.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;
import java.time.Instant;

public class TaskAllocate implements Serializable {
	private Instant ts;
	private String task = "";
	private String agent = "";
	private String author = "";


	public Instant ts() {
		return this.ts;
	}

	public String task() {
		return this.task;
	}

	public String agent() {
		return this.agent;
	}

	public String author() {
		return this.author;
	}

	public TaskAllocate ts(Instant value) {
		this.ts = value;
		return this;
	}

	public TaskAllocate task(String value) {
		this.task = value;
		return this;
	}

	public TaskAllocate agent(String value) {
		this.agent = value;
		return this;
	}

	public TaskAllocate author(String value) {
		this.author = value;
		return this;
	}
}
