package io.mitenix.britero.konos;

import io.mitenix.konos.BoxConfiguration;

import java.io.File;

public class BriteroConfiguration extends BoxConfiguration {

	AgentConfiguration agentConfiguration;

	public BriteroConfiguration(String[] args) {
		super(args);

		fillWithArgs();
	}

	private void fillWithArgs() {
		// Arguments read here are removed from args, so later readers of args() such as BriteroBox
		// and Setup no longer see them. An explicit store set by the superclass wins over
		// "graph.store".
		if (this.store == null && args.get("graph.store") != null) store = new File(args.remove("graph.store"));
		// Only "agent.url" turns on agent configuration; any other agent key that is absent
		// becomes null.
		if (args.containsKey("agent.url")) {
			agentConfiguration(
					args.remove("agent.url"),
					args.remove("agent.user"),
					args.remove("agent.password"),
					args.remove("agent.federation"),
					args.remove("agent.token"))
					;
		}
	}

	public File store() {
		return store;
	}

	public BriteroConfiguration agentConfiguration(String url, String user, String password, String federation, String token) {
		this.agentConfiguration = new AgentConfiguration();
		agentConfiguration.url = url;
		agentConfiguration.user = user;
		agentConfiguration.password = password;
		agentConfiguration.federation = federation;
		agentConfiguration.token = token;
		return this;
	}

	public AgentConfiguration agentConfiguration() {
		return agentConfiguration;
	}

	public static class AgentConfiguration {

		public String url;
		public String user;
		public String password;
		public String federation;
		public String token;
	}

}
