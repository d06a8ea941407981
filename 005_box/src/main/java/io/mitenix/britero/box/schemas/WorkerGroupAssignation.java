/*
 * Groups six lists of skills, roles, supervisors, locations, teams and workers, each empty by
 * default. Each list setter stores the given list itself and each getter returns it unchanged, so
 * a caller that edits a returned list edits this object.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WorkerGroupAssignation implements Serializable {

	/**
	 * Starts as an empty ArrayList rather than null, so a reader can iterate it before any setter
	 * runs; a setter given null replaces it with null.
	 */
	private List<Skill> skillList = new ArrayList<>();

	private List<Role> roleList = new ArrayList<>();

	private List<Supervisor> supervisorList = new ArrayList<>();

	private List<Location> locationList = new ArrayList<>();

	private List<Team> teamList = new ArrayList<>();

	/**
	 * Holds Worker values, each only a name, unlike WorkerGroup, whose workerList holds Agent
	 * values.
	 */
	private List<Worker> workerList = new ArrayList<>();

	public List<Skill> skillList() {
		return this.skillList;
	}

	public List<Role> roleList() {
		return this.roleList;
	}

	public List<Supervisor> supervisorList() {
		return this.supervisorList;
	}

	public List<Location> locationList() {
		return this.locationList;
	}

	public List<Team> teamList() {
		return this.teamList;
	}

	public List<Worker> workerList() {
		return this.workerList;
	}

	public WorkerGroupAssignation skillList(List<Skill> skillList) {
		this.skillList = skillList;
		return this;
	}

	public WorkerGroupAssignation roleList(List<Role> roleList) {
		this.roleList = roleList;
		return this;
	}

	public WorkerGroupAssignation supervisorList(List<Supervisor> supervisorList) {
		this.supervisorList = supervisorList;
		return this;
	}

	public WorkerGroupAssignation locationList(List<Location> locationList) {
		this.locationList = locationList;
		return this;
	}

	public WorkerGroupAssignation teamList(List<Team> teamList) {
		this.teamList = teamList;
		return this;
	}

	public WorkerGroupAssignation workerList(List<Worker> workerList) {
		this.workerList = workerList;
		return this;
	}

}
