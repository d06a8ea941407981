/*
 * Event recording a named subscription for an agent, whether it is enabled, and who made the
 * change; the setters return this, so they chain.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;

public class AgentSaveSubscription extends Event implements Serializable {
	private String agent;
	private String name;
	/**
	 * Starts as false, so a subscription built without enabled(...) reads as disabled; passing
	 * null to the setter replaces that value.
	 */
	private Boolean enabled = false;
	private String author;

	public String agent() {
		return agent;
	}

	public String name() {
		return name;
	}

	public Boolean enabled() {
		return enabled;
	}

	@Override
	public String author() {
		return author;
	}

	public AgentSaveSubscription agent(String agent) {
		this.agent = agent;
		return this;
	}

	public AgentSaveSubscription name(String name) {
		this.name = name;
		return this;
	}

	public AgentSaveSubscription enabled(Boolean enabled) {
		this.enabled = enabled;
		return this;
	}

	/**
	 * Narrows the return type to AgentSaveSubscription, so a chain keeps its type.
	 */
	@Override
	public AgentSaveSubscription author(String author) {
		this.author = author;
		return this;
	}
}
