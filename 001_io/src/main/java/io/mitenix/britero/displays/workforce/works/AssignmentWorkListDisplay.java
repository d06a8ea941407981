/*
 * Shows the works a user can assign: the free assignment works plus those already allocated to
 * each agent returned for that user. Besides the item pages, it sends the client the count of free
 * works, sends the agents' competent info on refresh and, when a work is opened, sends the names
 * of agents authorized for it. Filters choose between free works and the works of named agents.
 */
package io.mitenix.britero.displays.workforce.works;

import cotton.framework.displays.ClientProvider;
import cotton.framework.displays.DisplayRepository;
import cotton.framework.displays.MessageCarrier;

import io.mitenix.britero.Agent;
import io.mitenix.britero.User;
import io.mitenix.britero.Work;
import io.mitenix.britero.core.AgentList;
import io.mitenix.britero.core.Competent;
import io.mitenix.britero.core.Filter;
import io.mitenix.britero.core.WorkList;
import io.mitenix.britero.core.exceptions.CompetentNotFound;
import io.mitenix.britero.displays.workforce.WorkListDisplay;
import io.mitenix.britero.services.WorkForceService;
import io.mitenix.britero.services.WorkService;
import io.mitenix.tara.magritte.Layer;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class AssignmentWorkListDisplay extends WorkListDisplay {

	public AssignmentWorkListDisplay(User user, MessageCarrier carrier, DisplayRepository repository, ClientProvider clientProvider) {
		super(user, carrier, repository, clientProvider);
	}

	@Override
	public void refresh() {
		super.refresh();
		sendCompetents();
	}

	@Override
	public WorkList allWorks() {
		WorkForceService workForceService = serviceSupplier.service(WorkForceService.class);
		WorkService service = serviceSupplier.service(WorkService.class);
		// Starts from the user's free assignment works and appends each agent's allocated works in
		// agent order.
		WorkList workList = service.assignmentWorks(user);
		workForceService.agents(user)
				.items().stream()
				.forEach(competent -> workList.addAll(service.allocatedWorks(competent)
						.items().stream()
						.collect(Collectors.toList())));
		return workList;
	}

	@Override
	public void open(Work work) {
		super.open(work);
		sendAuthorizedCompetents(work);
	}

	@Override
	protected WorkList worksThatConforms(Filter filter) throws CompetentNotFound {
		WorkService service = serviceSupplier.service(WorkService.class);
		// filter.code() is compared against two fixed codes, and any other code yields an empty
		// list.
		if (filter.code().equals("free"))
			return service.assignmentWorks(user);
		else if (filter.code().equals("competents")) {
			// Names are resolved before any works are gathered, so one unknown name throws
			// CompetentNotFound and no partial list is returned.
			List<Agent> competentList = competentsOf(filter.values());
			WorkList workList = new WorkList();
			competentList.stream()
					.forEach(competent -> workList.addAll(service.allocatedWorks(competent)
							.items().stream()
							.collect(Collectors.toList())));
			return workList;
		} else
			return new WorkList();
	}


	private List<Agent> competentsOf(List<String> competents) throws CompetentNotFound {
		List<Agent> result = new ArrayList<>();
		for (String name : competents)
			result.add(competentOf(name));
		return result;
	}

	private Agent competentOf(String name) throws CompetentNotFound {
		WorkForceService service = serviceSupplier.service(WorkForceService.class);
		return service.agent(name);
	}

	/**
	 * Builds one Competent entry per agent of the user, in the agent list's order.
	 */
	private List<Competent> competents() {
		WorkService service = serviceSupplier.service(WorkService.class);
		AgentList<Agent> agents = serviceSupplier.service(WorkForceService.class).agents(user);
		List<Competent> result = new ArrayList<>();
		agents.items().forEach(agent -> result.add(service.competentInfo(agent)));
		return result;
	}

	@Override
	protected void sendItems(int start, int limit) {
		super.sendItems(start, limit);
		// The free count is fetched anew on every page, so it reflects all assignment works rather
		// than the page's start and limit.
		carryWithId("freeCount", freeCountItems());
	}

	private long freeCountItems() {
		return serviceSupplier.service(WorkService.class).assignmentWorks(user).size();
	}

	private void sendCompetents() {
		carryWithId("competentList", competents());
	}

	/**
	 * Only the agent names go to the client, not the agents themselves.
	 */
	private void sendAuthorizedCompetents(Work work) {
		WorkForceService service = serviceSupplier.service(WorkForceService.class);
		carryWithId("competentAuthorizedList", service.agents(work)
				.items().stream()
				.map(Layer::name)
				.collect(Collectors.toList()));
	}

}
