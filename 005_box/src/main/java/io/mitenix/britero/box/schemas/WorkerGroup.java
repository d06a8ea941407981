/*
 * Describes a group by name, type and label, with a worker count and a list of Agent values.
 * Fluent setters return this so calls chain.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WorkerGroup implements Serializable {

	private String name = "";

	private String type = "";

	private String label = "";

	/**
	 * Kept apart from workerList because neither setter updates the other, so the count need not
	 * equal workerList.size().
	 */
	private int countWorkers = 0;

	/**
	 * Holds the passed list itself, not a copy.
	 */
	private List<Agent> workerList = new ArrayList<>();

	public String name() {
		return this.name;
	}

	public String type() {
		return this.type;
	}

	public String label() {
		return this.label;
	}

	public int countWorkers() {
		return this.countWorkers;
	}

	public List<Agent> workerList() {
		return this.workerList;
	}

	public WorkerGroup name(String name) {
		this.name = name;
		return this;
	}

	public WorkerGroup type(String type) {
		this.type = type;
		return this;
	}

	public WorkerGroup label(String label) {
		this.label = label;
		return this;
	}

	public WorkerGroup countWorkers(int countWorkers) {
		this.countWorkers = countWorkers;
		return this;
	}

	public WorkerGroup workerList(List<Agent> workerList) {
		this.workerList = workerList;
		return this;
	}

}
