/*
 * Records a worker assignment under a key string, with its time and author, using the same fields
 * as WorkerGroupRelease. Setters return this so calls chain.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;
import java.time.Instant;

public class WorkerGroupAssign implements Serializable {

	/**
	 * Null until set, while the strings default to empty.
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

	public WorkerGroupAssign ts(Instant ts) {
		this.ts = ts;
		return this;
	}

	public WorkerGroupAssign key(String key) {
		this.key = key;
		return this;
	}

	public WorkerGroupAssign worker(String worker) {
		this.worker = worker;
		return this;
	}

	public WorkerGroupAssign author(String author) {
		this.author = author;
		return this;
	}

}
