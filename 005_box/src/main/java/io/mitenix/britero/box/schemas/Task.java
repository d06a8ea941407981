package io.mitenix.britero.box.schemas;

import java.io.Serializable;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

/**
 * A registered task as the task API returns it: its id, registration time, properties and
 * trace. id starts as "", ts and properties null, traceList empty.
 */
public class Task implements Serializable {
	/**
	 * Setters store what they get, so ts, properties or traceList can be null after a setter call.
	 */
	private String id = "";
	private Instant ts;
	private TaskProperties properties;
	private List<TaskTrace> traceList = new ArrayList<>();

	public String id() {
		return this.id;
	}

	public Instant ts() {
		return this.ts;
	}

	public TaskProperties properties() {
		return this.properties;
	}

	public List<TaskTrace> traceList() {
		return this.traceList;
	}

	public Task id(String value) {
		this.id = value;
		return this;
	}

	public Task ts(Instant value) {
		this.ts = value;
		return this;
	}

	public Task properties(TaskProperties value) {
		this.properties = value;
		return this;
	}

	public Task traceList(List<TaskTrace> value) {
		this.traceList = value;
		return this;
	}
}
