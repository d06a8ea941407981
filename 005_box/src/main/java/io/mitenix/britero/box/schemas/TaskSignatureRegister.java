/*
 * Carries the registration of a signature on a task: time, task, author and two Resource values,
 * one for the signature and one for the document. One-argument methods set a field and return this
 * for chaining.
 */
package io.mitenix.britero.box.schemas;

import io.mitenix.alexandria.Resource;

import java.io.Serializable;
import java.time.Instant;

public class TaskSignatureRegister implements Serializable {

	private Instant ts;

	private String task = "";

	/**
	 * Unlike the strings, both Resource fields start null, as does ts, so readers must allow for
	 * unset values.
	 */
	private Resource signature;

	private Resource document;

	private String author = "";

	public Instant ts() {
		return this.ts;
	}

	public String task() {
		return this.task;
	}

	public Resource signature() {
		return this.signature;
	}

	public Resource document() {
		return this.document;
	}

	public String author() {
		return this.author;
	}

	public TaskSignatureRegister ts(Instant ts) {
		this.ts = ts;
		return this;
	}

	public TaskSignatureRegister task(String task) {
		this.task = task;
		return this;
	}

	public TaskSignatureRegister signature(Resource signature) {
		this.signature = signature;
		return this;
	}

	public TaskSignatureRegister document(Resource document) {
		this.document = document;
		return this;
	}

	public TaskSignatureRegister author(String author) {
		this.author = author;
		return this;
	}

}
