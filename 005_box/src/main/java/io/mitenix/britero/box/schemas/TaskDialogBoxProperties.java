/*
 * Sizes a dialog box for a Task: width and height are primitive ints starting at 0, so an unset
 * size reads as 0, never null; task stays null until set.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;

public class TaskDialogBoxProperties implements Serializable {
	private int width = 0;
	private int height = 0;
	private Task task;


	public int width() {
		return this.width;
	}

	public int height() {
		return this.height;
	}

	public Task task() {
		return this.task;
	}

	public TaskDialogBoxProperties width(int value) {
		this.width = value;
		return this;
	}

	public TaskDialogBoxProperties height(int value) {
		this.height = value;
		return this;
	}

	public TaskDialogBoxProperties task(Task value) {
		this.task = value;
		return this;
	}
}
