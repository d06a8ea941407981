/*
 * Lists requirements of one kind, given by the subclass's requirements(), and opens a detail
 * display per requirement on demand. refresh removes those children and clears the name set, then
 * sends a clear signal, the count and the full list with the opened name; init adds the agent list
 * once. Unlike AgentListDisplay it does not call super.refresh() and sends the whole list without
 * paging.
 */
package io.mitenix.britero.displays.workforce;

import cotton.framework.displays.ClientProvider;
import cotton.framework.displays.Display;
import cotton.framework.displays.DisplayRepository;
import cotton.framework.displays.MessageCarrier;

import io.mitenix.britero.Agent;
import io.mitenix.britero.Authorization;
import io.mitenix.britero.Requirement;
import io.mitenix.britero.Skill;
import io.mitenix.britero.core.RequirementList;
import io.mitenix.britero.displays.workforce.requirements.RequirementAuthorizationDisplay;
import io.mitenix.britero.displays.workforce.requirements.RequirementSkillDisplay;
import io.mitenix.britero.services.WorkForceService;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class RequirementListDisplay<R extends Requirement> extends Display {
	/**
	 * Names whose detail display has been added since the last refresh, so open adds one display
	 * per name.
	 */
	private Set<String> requirementsWithDisplay = new HashSet<>();
	/**
	 * Never reset in this class, so after a refresh the last opened name is still sent with the
	 * list.
	 */
	private String opened;

	public RequirementListDisplay(MessageCarrier carrier, DisplayRepository repository, ClientProvider clientProvider) {
		super(carrier, repository, clientProvider);
	}

	@Override
	public void init() {
		super.init();
		refresh();
		// Agents are sent after the first refresh, and only at init.
		sendAgents();
	}

	@Override
	public void refresh() {
		removeRequirementDisplays();
		// Sent in the order clear, count, list; requirements() is called once for the count and
		// again for the list.
		sendClear();
		sendCount();
		sendRequirements();
	}

	public void open(R requirement) {
		if (!requirementsWithDisplay.contains(requirement.name())) {
			// The kind of requirement, Skill or Authorization, picks the detail display.
			addAndPersonify(displayFor(requirement));
			requirementsWithDisplay.add(requirement.name());
		}
		opened = requirement.name();
	}

	public void link(Agent agent, Requirement to) {
		WorkForceService service = serviceSupplier.service(WorkForceService.class);
		service.link(agent).to(to);
		// The requirement's own display refreshes before the list, whose refresh then removes
		// every requirement display and empties the name set.
		refreshRequirement(to);
		refresh();
	}

	protected void sendClear() {
		// carryWithId is called with the id alone, with no payload.
		carryWithId("clear");
	}

	protected void sendCount() {
		// The size is cast to long before it is sent.
		carryWithId("count", (long) requirements().size());
	}

	protected void sendRequirements() {
		carryWithId("requirementList", new HashMap<String, Object>() {{
			put("requirementList", requirements().items());
			put("opened", opened);
		}});
	}

	protected abstract RequirementList<R> requirements();

	private void removeRequirementDisplays() {
		remove(RequirementDisplay.class);
		requirementsWithDisplay.clear();
	}

	private RequirementDisplay displayOf(Requirement requirement) {
		List<RequirementDisplay> children = children(RequirementDisplay.class);
		for (RequirementDisplay displayComponent : children) {
			// Matches by name, so a newly loaded requirement finds the display built for an
			// earlier object of the same name.
			if (displayComponent.requirement.name().equals(requirement.name())) return displayComponent;
		}
		return null;
	}

	private Display displayFor(R requirement) {
		if (requirement.is(Skill.class))
			return new RequirementSkillDisplay(requirement.as(Skill.class), carrier, repository, clientProvider);
		if (requirement.is(Authorization.class))
			return new RequirementAuthorizationDisplay(requirement.as(Authorization.class), carrier, repository, clientProvider);
		return null;
	}

	private void sendAgents() {
		WorkForceService service = serviceSupplier.service(WorkForceService.class);
		carryWithId("agentList", service.agents().items());
	}

	private void refreshRequirement(Requirement requirement) {
		RequirementDisplay requirementDisplay = displayOf(requirement);
		if (requirementDisplay != null) requirementDisplay.refresh();
	}

}
