/*
 * Shows one requirement with the agents linked to it. refresh, run from init, sends the
 * requirement and then its properties; linking or unlinking an agent goes through WorkForceService
 * and resends only the agentList property. Subclasses may override properties() to add entries.
 */
package io.mitenix.britero.displays.workforce;

import cotton.framework.displays.ClientProvider;
import cotton.framework.displays.Display;
import cotton.framework.displays.DisplayRepository;
import cotton.framework.displays.MessageCarrier;

import io.mitenix.britero.Agent;
import io.mitenix.britero.Requirement;
import io.mitenix.britero.core.AgentList;
import io.mitenix.britero.core.Sort;
import io.mitenix.britero.services.WorkForceService;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public abstract class RequirementDisplay<R extends Requirement> extends Display {
	/**
	 * Fixed at construction; RequirementListDisplay finds this display by the requirement's name.
	 */
	protected final R requirement;

	public RequirementDisplay(R requirement, MessageCarrier carrier, DisplayRepository repository, ClientProvider clientProvider) {
		super(carrier, repository, clientProvider);
		this.requirement = requirement;
	}

	@Override
	protected void init() {
		super.init();
		refresh();
	}

	@Override
	public void refresh() {
		super.refresh();
		sendRequirement();
		sendProperties();
	}

	public void link(Agent agent) {
		serviceSupplier.service(WorkForceService.class).link(agent).to(requirement);
		// sendProperty reads the agent list again through properties(), from requirement.agents().
		sendProperty("agentList");
	}

	public void unlink(Agent agent) {
		serviceSupplier.service(WorkForceService.class).unlink(agent).from(requirement);
		sendProperty("agentList");
	}

	protected void sendRequirement() {
		carryWithId("requirement", requirement);
	}

	protected void sendProperties() {
		Map<String, Object> properties = properties();
		// An empty map sends nothing; the default properties() has one entry, so this only matters
		// for overrides.
		if (properties.size() <= 0) return;
		carryWithId("properties", new HashMap<String, Object>() {{
			properties.forEach(this::put);
		}});
	}


	protected void sendProperty(String key) {
		Map<String, Object> properties = properties();
		carryWithId("properties", Collections.singletonMap(key, properties.get(key)));
	}


	protected Map<String, Object> properties() {
		// Agents are wrapped in an AgentList so they can be sorted by label before their items are
		// sent.
		return Collections.singletonMap("agentList", new AgentList<>(requirement.agents()).sortBy(Sort.Label).items());
	}

}
