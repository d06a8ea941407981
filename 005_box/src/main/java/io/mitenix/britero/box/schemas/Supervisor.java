/*
 * Wraps a single task type string, empty by default, set through a chaining setter that returns
 * this.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;

public class Supervisor implements Serializable {
	private String taskType = "";


	public String taskType() {
		return this.taskType;
	}

	public Supervisor taskType(String value) {
		this.taskType = value;
		return this;
	}
}
