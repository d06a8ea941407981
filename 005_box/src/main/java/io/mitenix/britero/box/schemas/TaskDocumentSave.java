/*
 * Records the saving of a document Resource for a task, with a timestamp, an author and a
 * completed flag. Setters return this, so the record can be filled in one chain.
 */
package io.mitenix.britero.box.schemas;

import io.mitenix.alexandria.Resource;

import java.io.Serializable;
import java.time.Instant;

public class TaskDocumentSave implements Serializable {
	private Instant ts;
	private String task = "";
	private Resource document;
	/**
	 * Boxed Boolean defaulting to true, so a save counts as completed unless a caller passes
	 * false; passing null stores null.
	 */
	private Boolean completed = true;
	private String author = "";


	public Instant ts() {
		return this.ts;
	}

	public String task() {
		return this.task;
	}

	public Resource document() {
		return this.document;
	}

	public Boolean completed() {
		return this.completed;
	}

	public String author() {
		return this.author;
	}

	public TaskDocumentSave ts(Instant value) {
		this.ts = value;
		return this;
	}

	public TaskDocumentSave task(String value) {
		this.task = value;
		return this;
	}

	public TaskDocumentSave document(Resource value) {
		this.document = value;
		return this;
	}

	public TaskDocumentSave completed(Boolean value) {
		this.completed = value;
		return this;
	}

	public TaskDocumentSave author(String value) {
		this.author = value;
		return this;
	}
}
