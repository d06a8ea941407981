/*
 * Records a worker release under a key string, with its time and author; the fields match
 * WorkerGroupAssign. Setters return this so calls chain.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;
import java.time.Instant;

public class WorkerGroupRelease implements Serializable {

	/**
	 * Null until set, while key, worker and author start empty.
	 */
	private Instant ts;

	private String key = "";

	private String worker = "";

	private String author = "";

	public Instant ts() {
		return this.ts;
	}

	public String key() {
		return this.key;
	}

	public String worker() {
		return this.worker;
	}

	public String author() {
		return this.author;
	}

	public WorkerGroupRelease ts(Instant ts) {
		this.ts = ts;
		return this;
	}

	public WorkerGroupRelease key(String key) {
		this.key = key;
		return this;
	}

	public WorkerGroupRelease worker(String worker) {
		this.worker = worker;
		return this;
	}

	public WorkerGroupRelease author(String author) {
		this.author = author;
		return this;
	}

}
