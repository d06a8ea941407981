/*
 * Event naming an agent to enable and its author; each setter stores its value and returns this.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;

public class AgentEnable extends Event implements Serializable {
	private String agent;
	private String author;

	public String agent() {
		return agent;
	}

	/**
	 * author is held in this class's own field and overrides the supertype's accessor pair.
	 */
	@Override
	public String author() {
		return author;
	}

	public AgentEnable agent(String agent) {
		this.agent = agent;
		return this;
	}

	@Override
	public AgentEnable author(String author) {
		this.author = author;
		return this;
	}
}
