/*
 * Collects a task's descriptive data: timestamp, label, description, type, originator, thread,
 * priority, a wkt string, time left, a preview Resource and string tags. It serves as the
 * properties block of TaskRegister, which wraps it together with documents, event types and notes.
 * Every setter stores its argument without validation and returns this, so a whole block can be
 * built in one chained expression.
 */
package io.mitenix.britero.box.schemas;

import io.mitenix.alexandria.Resource;

import java.io.Serializable;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

public class TaskProperties implements Serializable {
	private Instant ts;
	private String label = "";
	private String description = "";
	private String type = "";
	private String originator = "";
	private String thread = "";
	private String priority = "";
	/**
	 * Free-form string like Location.wkt; nothing here parses or checks it.
	 */
	private String wkt = "";
	/**
	 * Boxed Long starting at 0L; timeLeft(null) stores null, which throws if a caller later
	 * unboxes it.
	 */
	private Long timeLeft = 0L;
	private Resource preview;
	/**
	 * Starts as an empty list; the getter and setter share the list reference rather than copying
	 * it.
	 */
	private List<String> tags = new ArrayList<>();


	public Instant ts() {
		return this.ts;
	}

	public String label() {
		return this.label;
	}

	public String description() {
		return this.description;
	}

	public String type() {
		return this.type;
	}

	public String originator() {
		return this.originator;
	}

	public String thread() {
		return this.thread;
	}

	public String priority() {
		return this.priority;
	}

	public String wkt() {
		return this.wkt;
	}

	public Long timeLeft() {
		return this.timeLeft;
	}

	public Resource preview() {
		return this.preview;
	}

	public List<String> tags() {
		return this.tags;
	}

	public TaskProperties ts(Instant value) {
		this.ts = value;
		return this;
	}

	public TaskProperties label(String value) {
		this.label = value;
		return this;
	}

	public TaskProperties description(String value) {
		this.description = value;
		return this;
	}

	public TaskProperties type(String value) {
		this.type = value;
		return this;
	}

	public TaskProperties originator(String value) {
		this.originator = value;
		return this;
	}

	public TaskProperties thread(String value) {
		this.thread = value;
		return this;
	}

	public TaskProperties priority(String value) {
		this.priority = value;
		return this;
	}

	public TaskProperties wkt(String value) {
		this.wkt = value;
		return this;
	}

	public TaskProperties timeLeft(Long value) {
		this.timeLeft = value;
		return this;
	}

	public TaskProperties preview(Resource value) {
		this.preview = value;
		return this;
	}

	public TaskProperties tags(List<String> value) {
		this.tags = value;
		return this;
	}
}
