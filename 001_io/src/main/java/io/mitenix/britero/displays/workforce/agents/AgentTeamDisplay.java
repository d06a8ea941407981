/*
 * Shows a team's member agents and lets the client add or remove members through WorkForceService,
 * with the team as the link target.
 */
package io.mitenix.britero.displays.workforce.agents;

import cotton.framework.displays.ClientProvider;
import cotton.framework.displays.DisplayRepository;
import cotton.framework.displays.MessageCarrier;

import io.mitenix.britero.Agent;
import io.mitenix.britero.Team;
import io.mitenix.britero.core.AgentList;
import io.mitenix.britero.core.Sort;
import io.mitenix.britero.displays.workforce.AgentDisplay;
import io.mitenix.britero.services.WorkForceService;

import java.util.Collections;
import java.util.Map;

public class AgentTeamDisplay extends AgentDisplay<Team> {

	public AgentTeamDisplay(Team agent, MessageCarrier carrier, DisplayRepository repository, ClientProvider clientProvider) {
		super(agent, carrier, repository, clientProvider);
	}

	@Override
	protected Map<String, Object> properties() {
		// The team's agents are wrapped in an AgentList and sorted by label, so the client
		// receives them in label order.
		return Collections.singletonMap("agentList", new AgentList<>(agent.agents()).sortBy(Sort.Label).items());
	}

	public void link(Agent member) {
		serviceSupplier.service(WorkForceService.class).link(member).to(agent);
		// Only the agentList property is sent again here, not a full refresh.
		sendProperty("agentList");
	}

	public void unlink(Agent member) {
		serviceSupplier.service(WorkForceService.class).unlink(member).from(agent);
		sendProperty("agentList");
	}

}
