/*
 * Registers an agent as coordinator of a task at time ts, along with lists of worker groups,
 * capabilities and authorizations. The four fields after task match
 * RequestProperties.RequestPolicy field for field, including their types and empty defaults.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

public class TaskCoordinatorRegister implements Serializable {
	private Instant ts;
	private String task = "";
	private String agent = "";
	/**
	 * Each list starts as an empty ArrayList; getters return the stored list itself and setters
	 * keep the caller's reference, so later changes to that list show up here.
	 */
	private List<String> workerGroups = new ArrayList<>();
	private List<String> capabilities = new ArrayList<>();
	private List<String> authorizations = new ArrayList<>();


	public Instant ts() {
		return this.ts;
	}

	public String task() {
		return this.task;
	}

	public String agent() {
		return this.agent;
	}

	public List<String> workerGroups() {
		return this.workerGroups;
	}

	public List<String> capabilities() {
		return this.capabilities;
	}

	public List<String> authorizations() {
		return this.authorizations;
	}

	public TaskCoordinatorRegister ts(Instant value) {
		this.ts = value;
		return this;
	}

	public TaskCoordinatorRegister task(String value) {
		this.task = value;
		return this;
	}

	public TaskCoordinatorRegister agent(String value) {
		this.agent = value;
		return this;
	}

	public TaskCoordinatorRegister workerGroups(List<String> value) {
		this.workerGroups = value;
		return this;
	}

	public TaskCoordinatorRegister capabilities(List<String> value) {
		this.capabilities = value;
		return this;
	}

	public TaskCoordinatorRegister authorizations(List<String> value) {
		this.authorizations = value;
		return this;
	}
}
