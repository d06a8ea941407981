/*
 * One page of TaskTrace entries plus two flags, both true by default. The list setter stores the
 * given list itself and the getter returns that same list, so edits through either reference show
 * in this page.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TaskTracePage implements Serializable {

	/**
	 * Boxed Boolean, so it can be set to null, and unboxing a null value throws
	 * NullPointerException.
	 */
	private Boolean enableNextPage = true;

	private Boolean enableAllPages = true;

	private List<TaskTrace> taskTraceList = new ArrayList<>();

	public Boolean enableNextPage() {
		return this.enableNextPage;
	}

	public Boolean enableAllPages() {
		return this.enableAllPages;
	}

	public List<TaskTrace> taskTraceList() {
		return this.taskTraceList;
	}

	public TaskTracePage enableNextPage(Boolean enableNextPage) {
		this.enableNextPage = enableNextPage;
		return this;
	}

	public TaskTracePage enableAllPages(Boolean enableAllPages) {
		this.enableAllPages = enableAllPages;
		return this;
	}

	public TaskTracePage taskTraceList(List<TaskTrace> taskTraceList) {
		this.taskTraceList = taskTraceList;
		return this;
	}

}
