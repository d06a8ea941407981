/*
 * Lets the client link a user agent to teams, skills and authorizations, and unlink it from them,
 * through WorkForceService's link(agent).to and unlink(agent).from calls, with a refresh after
 * each change. properties() reads the user's teams, skills and authorizations back from the same
 * service under teamList, skillList and authorizationList.
 */
package io.mitenix.britero.displays.workforce.agents;

import cotton.framework.displays.ClientProvider;
import cotton.framework.displays.DisplayRepository;
import cotton.framework.displays.MessageCarrier;

import io.mitenix.britero.Authorization;
import io.mitenix.britero.Skill;
import io.mitenix.britero.Team;
import io.mitenix.britero.User;
import io.mitenix.britero.services.WorkForceService;

import java.util.HashMap;
import java.util.Map;

public class AgentUserDisplay extends SimpleAgentDisplay<User> {

	public AgentUserDisplay(User agent, MessageCarrier carrier, DisplayRepository repository, ClientProvider clientProvider) {
		super(agent, carrier, repository, clientProvider);
	}

	@Override
	public void link(Team team) {
		// The service call comes before refresh, so any data the refresh sends reflects the new
		// link.
		serviceSupplier.service(WorkForceService.class).link(agent).to(team);
		refresh();
	}

	@Override
	public void unlink(Team team) {
		serviceSupplier.service(WorkForceService.class).unlink(agent).from(team);
		refresh();
	}

	@Override
	public void link(Skill skill) {
		serviceSupplier.service(WorkForceService.class).link(agent).to(skill);
		refresh();
	}

	@Override
	public void unlink(Skill skill) {
		serviceSupplier.service(WorkForceService.class).unlink(agent).from(skill);
		refresh();
	}

	@Override
	public void link(Authorization authorization) {
		serviceSupplier.service(WorkForceService.class).link(agent).to(authorization);
		refresh();
	}

	@Override
	public void unlink(Authorization authorization) {
		serviceSupplier.service(WorkForceService.class).unlink(agent).from(authorization);
		refresh();
	}

	@Override
	protected Map<String, Object> properties() {
		// The three lists are queried anew on every call, one service query per key, rather than
		// kept between calls.
		WorkForceService service = serviceSupplier.service(WorkForceService.class);
		return new HashMap<String, Object>() {{
			put("teamList", service.teams(agent));
			put("skillList", service.skills(agent));
			put("authorizationList", service.authorizations(agent));
		}};
	}

}
