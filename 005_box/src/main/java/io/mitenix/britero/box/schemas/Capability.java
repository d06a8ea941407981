/*
 * Holds a capability's name and label plus child capabilities and agents, so instances nest into a
 * tree; each setter returns this for chaining.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Capability implements Serializable {

	private String name;
	private String label;
	/**
	 * Empty until replaced; the getter returns this live list, so edits made through it change the
	 * object.
	 */
	private List<Capability> capabilityList = new ArrayList<>();
	private List<Agent> agentList = new ArrayList<>();
	public String name() {
		return name;
	}

	public String label() {
		return label;
	}

	public List<Capability> capabilityList() {
		return this.capabilityList;
	}

	public List<Agent> agentList() {
		return this.agentList;
	}

	public Capability name(String name) {
		this.name = name;
		return this;
	}

	public Capability label(String label) {
		this.label = label;
		return this;
	}

	public Capability capabilityList(List<Capability> value) {
		this.capabilityList = value;
		return this;
	}

	public Capability agentList(List<Agent> value) {
		this.agentList = value;
		return this;
	}
}
