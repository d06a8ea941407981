/*
 * Carries one task release: its time, task and author. The one-argument methods set a field and
 * return this for chaining, and the no-argument ones read it.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;
import java.time.Instant;

public class TaskRelease implements Serializable {

	/**
	 * Null until ts(Instant) is called.
	 */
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

	public TaskRelease ts(Instant ts) {
		this.ts = ts;
		return this;
	}

	public TaskRelease task(String task) {
		this.task = task;
		return this;
	}

	public TaskRelease author(String author) {
		this.author = author;
		return this;
	}

}
