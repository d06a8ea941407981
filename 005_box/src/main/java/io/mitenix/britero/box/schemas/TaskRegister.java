/*
 * Registers a task at time ts with its documents, event type strings, a TaskProperties block and a
 * list of TaskNote entries. The three lists start empty, and their setters keep the reference they
 * are given.
 */
package io.mitenix.britero.box.schemas;

import io.mitenix.alexandria.Resource;

import java.io.Serializable;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

public class TaskRegister implements Serializable {
	private Instant ts;
	private List<Resource> documents = new ArrayList<>();
	private List<String> eventTypes = new ArrayList<>();
	/**
	 * Like ts, null by default, unlike the lists, so code reading properties().label() must first
	 * check that properties was set.
	 */
	private TaskProperties properties;
	private List<TaskNote> noteList = new ArrayList<>();


	public Instant ts() {
		return this.ts;
	}

	public List<Resource> documents() {
		return this.documents;
	}

	public List<String> eventTypes() {
		return this.eventTypes;
	}

	public TaskProperties properties() {
		return this.properties;
	}

	public List<TaskNote> noteList() {
		return this.noteList;
	}

	public TaskRegister ts(Instant value) {
		this.ts = value;
		return this;
	}

	public TaskRegister documents(List<Resource> value) {
		this.documents = value;
		return this;
	}

	public TaskRegister eventTypes(List<String> value) {
		this.eventTypes = value;
		return this;
	}

	public TaskRegister properties(TaskProperties value) {
		this.properties = value;
		return this;
	}

	public TaskRegister noteList(List<TaskNote> value) {
		this.noteList = value;
		return this;
	}
}
