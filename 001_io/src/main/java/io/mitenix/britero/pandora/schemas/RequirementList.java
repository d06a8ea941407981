/*
 * Holds a work's requirements as plain fields behind read-only accessors, with Named as the shape
 * of each skill, authorization and tag entry, and Assigned as the shape of the assigned agent.
 */
package io.mitenix.britero.pandora.schemas;

import java.util.ArrayList;
import java.util.List;

/**
 * What a requested work needs, read from the JSON of the message property "requirements", e.g.
 * {"priority":"normal","capability":{"name":"c","offered":true},"skillList":[{"name":"s"}],
 * "authorizationList":[],"assigned":{"agent":"u"},"tagList":[{"name":"t"}]}.
 */
public class RequirementList {
	private String priority;
	private Capability capability;
	/**
	 * The three lists start empty, while priority, capability and assigned have no initial value
	 * and stay null until filled. Each accessor returns the live list, so a caller's change alters
	 * this object.
	 */
	private List<Named> skillList = new ArrayList<>();
	private List<Named> authorizationList = new ArrayList<>();
	private Assigned assigned;
	private List<Named> tagList = new ArrayList<>();

	public String priority() {
		return priority;
	}

	public Capability capability() {
		return capability;
	}

	public List<Named> skillList() {
		return skillList;
	}

	public List<Named> authorizationList() {
		return authorizationList;
	}

	public Assigned assigned() {
		return assigned;
	}

	public List<Named> tagList() {
		return tagList;
	}

	public static class Named {
		private String name;

		public String name() {
			return name;
		}
	}

	public static class Assigned {
		private String agent;

		public String agent() {
			return agent;
		}
	}
}
