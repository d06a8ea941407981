/*
 * Holds three task counts (allocated, offered and assignment) as boxed Longs starting at 0L.
 * Setters accept null, so a caller summing the counts must guard against unboxing a null.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;

public class TaskLoad implements Serializable {
	private Long countAllocatedTasks = 0L;
	private Long countOfferedTasks = 0L;
	private Long countAssignmentTasks = 0L;


	public Long countAllocatedTasks() {
		return this.countAllocatedTasks;
	}

	public Long countOfferedTasks() {
		return this.countOfferedTasks;
	}

	public Long countAssignmentTasks() {
		return this.countAssignmentTasks;
	}

	public TaskLoad countAllocatedTasks(Long value) {
		this.countAllocatedTasks = value;
		return this;
	}

	public TaskLoad countOfferedTasks(Long value) {
		this.countOfferedTasks = value;
		return this;
	}

	public TaskLoad countAssignmentTasks(Long value) {
		this.countAssignmentTasks = value;
		return this;
	}
}
