/*
 * Pairs a Task with an editor string and a width and height. The sizes are primitive ints
 * defaulting to 0, while task is null and editor is empty until set. Setters chain.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;

public class TaskEditor implements Serializable {
	private String editor = "";
	private Task task;
	private int width = 0;
	private int height = 0;


	public String editor() {
		return this.editor;
	}

	public Task task() {
		return this.task;
	}

	public int width() {
		return this.width;
	}

	public int height() {
		return this.height;
	}

	public TaskEditor editor(String value) {
		this.editor = value;
		return this;
	}

	public TaskEditor task(Task value) {
		this.task = value;
		return this;
	}

	public TaskEditor width(int value) {
		this.width = value;
		return this;
	}

	public TaskEditor height(int value) {
		this.height = value;
		return this;
	}
}
