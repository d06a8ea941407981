/*
 * Fluent holder for broker settings; agentConfiguration must be called before BriteroBox.init,
 * since the box and AgentJMSService read these fields without null checks.
 */
package io.mitenix.britero.pandora;

public class BriteroConfiguration {

	AgentConfiguration agentConfiguration;

	/**
	 * Each call replaces the whole AgentConfiguration object instead of updating its fields.
	 */
	public BriteroConfiguration agentConfiguration(String url, String user, String password, String federation, String token) {
		this.agentConfiguration = new AgentConfiguration();
		this.agentConfiguration.url = url;
		this.agentConfiguration.user = user;
		this.agentConfiguration.password = password;
		this.agentConfiguration.federation = federation;
		this.agentConfiguration.token = token;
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
