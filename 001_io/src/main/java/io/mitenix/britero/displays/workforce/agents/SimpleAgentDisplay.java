/*
 * Base for displays of a single agent of type A. It links the agent to teams, skills and
 * authorizations, or unlinks it, through WorkForceService and refreshes after each change.
 * properties() collects the agent's current teams, skills and authorizations from the same service
 * under teamList, skillList and authorizationList.
 */
package io.mitenix.britero.displays.workforce.agents;

import cotton.framework.displays.ClientProvider;
import cotton.framework.displays.DisplayRepository;
import cotton.framework.displays.MessageCarrier;

import io.mitenix.britero.Agent;
import io.mitenix.britero.Authorization;
import io.mitenix.britero.Skill;
import io.mitenix.britero.Team;
import io.mitenix.britero.displays.workforce.AgentDisplay;
import io.mitenix.britero.services.WorkForceService;

import java.util.HashMap;
import java.util.Map;

public abstract class SimpleAgentDisplay<A extends Agent> extends AgentDisplay<A> {

	public SimpleAgentDisplay(A agent, MessageCarrier carrier, DisplayRepository repository, ClientProvider clientProvider) {
		super(agent, carrier, repository, clientProvider);
	}

	public void link(Team team) {
		// The agent is always the subject of the link and the team its target; the refresh runs
		// only after the service call returns.
		serviceSupplier.service(WorkForceService.class).link(agent).to(team);
		refresh();
	}

	public void unlink(Team team) {
		serviceSupplier.service(WorkForceService.class).unlink(agent).from(team);
		refresh();
	}

	public void link(Skill skill) {
		serviceSupplier.service(WorkForceService.class).link(agent).to(skill);
		refresh();
	}

	public void unlink(Skill skill) {
		serviceSupplier.service(WorkForceService.class).unlink(agent).from(skill);
		refresh();
	}

	public void link(Authorization authorization) {
		serviceSupplier.service(WorkForceService.class).link(agent).to(authorization);
		refresh();
	}

	public void unlink(Authorization authorization) {
		serviceSupplier.service(WorkForceService.class).unlink(agent).from(authorization);
		refresh();
	}

	@Override
	protected Map<String, Object> properties() {
		// A single service lookup serves all three queries, and each query runs again on every
		// call, so the map shows links as they stand at that moment.
		WorkForceService service = serviceSupplier.service(WorkForceService.class);
		return new HashMap<String, Object>() {{
			put("teamList", service.teams(agent));
			put("skillList", service.skills(agent));
			put("authorizationList", service.authorizations(agent));
		}};
	}

}
