/*
 * Event naming an agent to disable and its author; each setter stores its value and returns this.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;

public class AgentDisable extends Event implements Serializable {
	private String agent;
	private String author;

	public String agent() {
		return agent;
	}

	@Override
	public String author() {
		return author;
	}

	public AgentDisable agent(String agent) {
		this.agent = agent;
		return this;
	}

	/**
	 * Narrows the return type to AgentDisable, so a chain that continues after author(...) keeps
	 * its type.
	 */
	@Override
	public AgentDisable author(String author) {
		this.author = author;
		return this;
	}
}
