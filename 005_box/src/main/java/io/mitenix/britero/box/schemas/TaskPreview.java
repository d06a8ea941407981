/*
 * Sizes a preview of a Task: width and height are ints defaulting to 0, and task stays null until
 * set; each setter returns this.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;

public class TaskPreview implements Serializable {
	private Task task;
	private int width = 0;
	private int height = 0;


	public Task task() {
		return this.task;
	}

	public int width() {
		return this.width;
	}

	public int height() {
		return this.height;
	}

	public TaskPreview task(Task value) {
		this.task = value;
		return this;
	}

	public TaskPreview width(int value) {
		this.width = value;
		return this;
	}

	public TaskPreview height(int value) {
		this.height = value;
		return this;
	}
}
