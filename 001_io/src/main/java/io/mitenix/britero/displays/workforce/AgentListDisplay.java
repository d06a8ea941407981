/*
 * Pages through the workforce agents and opens one detail display per agent on demand. agents()
 * rebuilds the list on every call from WorkForceService, narrowed by the chosen types and the
 * search condition and sorted by label, so counts and pages follow the current filters. Opening an
 * agent adds a child display picked by its kind and records its name; refresh drops all those
 * children and the name set before the page reloads. Enable, disable and link go through the
 * service, refresh the affected agent's child display, then the whole list.
 */
package io.mitenix.britero.displays.workforce;

import cotton.framework.displays.ClientProvider;
import cotton.framework.displays.Display;
import cotton.framework.displays.DisplayRepository;
import cotton.framework.displays.MessageCarrier;

import io.mitenix.britero.Agent;
import io.mitenix.britero.Bot;
import io.mitenix.britero.Requirement;
import io.mitenix.britero.Team;
import io.mitenix.britero.User;
import io.mitenix.britero.core.AgentList;
import io.mitenix.britero.core.Sort;
import io.mitenix.britero.core.exceptions.AgentNotFound;
import io.mitenix.britero.core.exceptions.CouldNotDisableAllManagers;
import io.mitenix.britero.displays.common.PageDisplay;
import io.mitenix.britero.displays.workforce.agents.AgentBotDisplay;
import io.mitenix.britero.displays.workforce.agents.AgentTeamDisplay;
import io.mitenix.britero.displays.workforce.agents.AgentUserDisplay;
import io.mitenix.britero.services.WorkForceService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AgentListDisplay extends PageDisplay {
	/**
	 * Names of agents whose child display has been added, so open adds at most one per name until
	 * refresh clears the set.
	 */
	private Set<String> agentsWithDisplay = new HashSet<>();
	/**
	 * Name of the agent last opened, sent with each page; search and filter reset it to null.
	 */
	private String opened;
	private String condition;
	/**
	 * Empty means no type filter, in which case agents() asks for every agent.
	 */
	private List<String> types = new ArrayList<>();

	public AgentListDisplay(MessageCarrier carrier, DisplayRepository repository, ClientProvider clientProvider) {
		super(carrier, repository, clientProvider);
	}

	@Override
	protected void init() {
		super.init();
		sendUsers();
	}

	@Override
	public void refresh() {
		// Child displays and the name set are cleared before the base refresh, so any agent opened
		// afterwards gets a new display.
		removeAgentDisplays();
		super.refresh();
	}

	@Override
	public long countItems() {
		// Counts the filtered list that agents() rebuilds for this call.
		return agents().size();
	}

	public void open(Agent agent) {
		if (!agentsWithDisplay.contains(agent.name())) {
			// The kind of agent decides which detail display is built.
			addAndPersonify(displayFor(agent));
			agentsWithDisplay.add(agent.name());
		}
		// Set even when the display already exists, so reopening only moves the marker.
		this.opened = agent.name();
	}

	public void enable(Agent agent) throws AgentNotFound {
		WorkForceService service = serviceSupplier.service(WorkForceService.class);
		service.enable(agent);
		// The agent's open detail display, if any, refreshes first, then the list.
		refreshAgent(agent);
		refresh();
	}

	public void disable(Agent agent) throws AgentNotFound, CouldNotDisableAllManagers {
		WorkForceService service = serviceSupplier.service(WorkForceService.class);
		// A manager is refused only when it is the last enabled one, which is checked before any
		// change is made.
		int countDisabledManagers = service.disabledManagers().size();
		// With three managers of which two are disabled, 3 - 2 = 1 and an enabled manager is
		// refused; with one disabled, 3 - 1 = 2 and the disable goes ahead.
		if (service.isManager(agent) && agent.enabled() && service.managers().size() - countDisabledManagers <= 1)
			throw new CouldNotDisableAllManagers(agent);
		service.disable(agent);
		refreshAgent(agent);
		refresh();
	}

	public void link(Agent agent, Agent to) {
		WorkForceService service = serviceSupplier.service(WorkForceService.class);
		// Only a Team target is linked; for any other agent the service is not called, yet the
		// target's display and the list still refresh.
		if (to instanceof Team) service.link(agent).to((Team) to);
		refreshAgent(to);
		refresh();
	}

	public void link(Agent agent, Requirement to) {
		WorkForceService service = serviceSupplier.service(WorkForceService.class);
		// No detail display is refreshed here, only the list.
		service.link(agent).to(to);
		refresh();
	}

	@Override
	protected void sendItems(int start, int limit) {
		carryWithId("agentList", new HashMap<String, Object>() {{
			put("agentList", agents().items(start, limit));
			// opened is sent with each page and is null after a search or filter.
			put("opened", opened);
		}});
	}

	private AgentDisplay displayOf(Agent agent) {
		List<AgentDisplay> children = children(AgentDisplay.class);
		for (AgentDisplay displayComponent : children) {
			// Matches by name, so a freshly loaded Agent object finds the display built for an
			// earlier one.
			if (displayComponent.agent.name().equals(agent.name())) return displayComponent;
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	protected AgentList agents() {
		WorkForceService service = serviceSupplier.service(WorkForceService.class);
		// The chosen type names are passed as an array; an empty type list means the unfiltered
		// call.
		AgentList<Agent> agentList = types.size() > 0 ? service.agents(types.toArray(new String[0])) : service.agents();
		// condition is null until the first search and is handed to filter as it is.
		return agentList.filter(condition).sortBy(Sort.Label);
	}

	private void removeAgentDisplays() {
		remove(AgentDisplay.class);
		agentsWithDisplay.clear();
	}

	private Display displayFor(Agent agent) {
		if (agent.is(User.class))
			return new AgentUserDisplay(agent.as(User.class), carrier, repository, clientProvider);
		if (agent.is(Team.class))
			return new AgentTeamDisplay(agent.as(Team.class), carrier, repository, clientProvider);
		if (agent.is(Bot.class))
			return new AgentBotDisplay(agent.as(Bot.class), carrier, repository, clientProvider);
		return null;
	}

	private void refreshAgent(Agent agent) {
		AgentDisplay agentDisplay = displayOf(agent);
		if (agentDisplay != null) agentDisplay.refresh();
	}

	private void sendUsers() {
		WorkForceService service = serviceSupplier.service(WorkForceService.class);
		// The user list is sent once, at init, and refresh does not resend it.
		carryWithId("userList", service.agents(User.class).items());
	}

	public void search(String condition) {
		this.condition = condition;
		opened = null;
		refresh();
	}

	public void filter(List<String> types) {
		// The list is stored as given, not copied, so later changes by the caller show up in
		// agents().
		this.types = types;
		opened = null;
		refresh();
	}

}
