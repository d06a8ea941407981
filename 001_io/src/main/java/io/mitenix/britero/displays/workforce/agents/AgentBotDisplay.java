/*
 * Lets the client link a bot to teams, skills and authorizations, and unlink it from them, through
 * WorkForceService's link(agent).to and unlink(agent).from calls. A refresh follows each change.
 * properties() reads the bot's teams, skills and authorizations back from the same service under
 * the keys teamList, skillList and authorizationList.
 */
package io.mitenix.britero.displays.workforce.agents;

import cotton.framework.displays.ClientProvider;
import cotton.framework.displays.DisplayRepository;
import cotton.framework.displays.MessageCarrier;

import io.mitenix.britero.Authorization;
import io.mitenix.britero.Bot;
import io.mitenix.britero.Skill;
import io.mitenix.britero.Team;
import io.mitenix.britero.services.WorkForceService;

import java.util.HashMap;
import java.util.Map;

public class AgentBotDisplay extends SimpleAgentDisplay<Bot> {
	public AgentBotDisplay(Bot agent, MessageCarrier carrier, DisplayRepository repository, ClientProvider clientProvider) {
		super(agent, carrier, repository, clientProvider);
	}

	@Override
	public void link(Team team) {
		// The link is made first and the refresh comes after it, so data sent by the refresh is
		// read after the change.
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
		// Each call runs three fresh service queries, one per key, so the lists include any link
		// made since the previous call.
		WorkForceService service = serviceSupplier.service(WorkForceService.class);
		return new HashMap<String, Object>() {{
			put("teamList", service.teams(agent));
			put("skillList", service.skills(agent));
			put("authorizationList", service.authorizations(agent));
		}};
	}

}
