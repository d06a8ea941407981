/*
 * Data holder for an agent: identity and contact strings, three Boolean flags, an optional
 * TaskLoad, and lists of capabilities, of WorkerGroup entries under five headings, and of
 * authorizations. Each field has a getter named like the field and a setter of the same name that
 * stores the value and returns this, so calls chain, for example new
 * Agent().name("n").enabled(true). No method validates or copies anything.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Agent implements Serializable {
	private String name;
	private String label;
	private String type;
	/**
	 * The flags start as false rather than null, but a setter can still store null.
	 */
	private Boolean enabled = false;
	private Boolean manager = false;
	private Boolean supervisor = false;
	private String image;
	private String webSite;
	private String email;
	private String url;
	/**
	 * taskLoad has no default and stays null until it is set.
	 */
	private TaskLoad taskLoad;
	/**
	 * Lists start empty, so a fresh Agent returns empty lists, not null. Getters hand out the live
	 * list, so adding to it changes this agent.
	 */
	private List<Capability> capabilityList = new ArrayList<>();
	private List<WorkerGroup> skillList = new ArrayList<>();
	private List<WorkerGroup> supervisorList = new ArrayList<>();
	private List<WorkerGroup> locationList = new ArrayList<>();
	private List<WorkerGroup> teamList = new ArrayList<>();
	private List<WorkerGroup> roleList = new ArrayList<>();
	private List<Authorization> authorizationList = new ArrayList<>();

	public String name() {
		return name;
	}

	public String label() {
		return label;
	}

	public String type() {
		return type;
	}

	public Boolean enabled() {
		return enabled;
	}

	public Boolean manager() {
		return manager;
	}

	public Boolean supervisor() {
		return supervisor;
	}

	public String image() {
		return image;
	}

	public String webSite() {
		return webSite;
	}

	public String email() {
		return email;
	}

	public String url() {
		return url;
	}

	public TaskLoad taskLoad() {
		return taskLoad;
	}

	public List<Capability> capabilityList() {
		return capabilityList;
	}

	public List<WorkerGroup> skillList() {
		return skillList;
	}

	public List<WorkerGroup> supervisorList() {
		return supervisorList;
	}

	public List<WorkerGroup> locationList() {
		return locationList;
	}

	public List<WorkerGroup> teamList() {
		return teamList;
	}

	public List<WorkerGroup> roleList() {
		return roleList;
	}

	public List<Authorization> authorizationList() {
		return authorizationList;
	}

	public Agent name(String name) {
		this.name = name;
		return this;
	}

	public Agent label(String label) {
		this.label = label;
		return this;
	}

	public Agent type(String type) {
		this.type = type;
		return this;
	}

	public Agent enabled(Boolean enabled) {
		this.enabled = enabled;
		return this;
	}

	public Agent manager(Boolean manager) {
		this.manager = manager;
		return this;
	}

	public Agent supervisor(Boolean supervisor) {
		this.supervisor = supervisor;
		return this;
	}

	public Agent image(String image) {
		this.image = image;
		return this;
	}

	public Agent webSite(String webSite) {
		this.webSite = webSite;
		return this;
	}

	public Agent email(String email) {
		this.email = email;
		return this;
	}

	public Agent url(String url) {
		this.url = url;
		return this;
	}

	public Agent taskLoad(TaskLoad taskLoad) {
		this.taskLoad = taskLoad;
		return this;
	}

	/**
	 * Replaces the list reference itself and drops the default empty list; passing null makes
	 * capabilityList() return null.
	 */
	public Agent capabilityList(List<Capability> capabilityList) {
		this.capabilityList = capabilityList;
		return this;
	}

	public Agent skillList(List<WorkerGroup> skillList) {
		this.skillList = skillList;
		return this;
	}

	public Agent supervisorList(List<WorkerGroup> supervisorList) {
		this.supervisorList = supervisorList;
		return this;
	}

	public Agent locationList(List<WorkerGroup> locationList) {
		this.locationList = locationList;
		return this;
	}

	public Agent teamList(List<WorkerGroup> teamList) {
		this.teamList = teamList;
		return this;
	}

	public Agent roleList(List<WorkerGroup> roleList) {
		this.roleList = roleList;
		return this;
	}

	public Agent authorizationList(List<Authorization> authorizationList) {
		this.authorizationList = authorizationList;
		return this;
	}
}
