package io.mitenix.britero.web.providers;

import cotton.framework.Context;

import io.mitenix.britero.Agent;
import io.mitenix.britero.Britero;
import io.mitenix.britero.Capability;
import io.mitenix.britero.User;
import io.mitenix.britero.Work;
import io.mitenix.britero.offered.OfferedWork;

import java.util.List;
import java.util.stream.Collectors;

/**
 * The capability rules on agents and works: a work is routed to the capability of its Assignment
 * (or else Offered) facet; an agent can access it when it has that capability (directly, through
 * a team or from an ancestor) and, for an offered work, belongs to every requirement it comes with.
 */
public abstract class AgentProvider extends Provider {

	/**
	 * An own instance, since the registered one may not exist yet when this provider is built.
	 */
	protected final io.mitenix.britero.services.providers.CapabilityProvider capabilityProvider;

	public AgentProvider(Britero platform, Context context) {
		super(platform, context);
		this.capabilityProvider = new CapabilityProvider(platform, context);
	}

	protected List<Capability> supervisorCapabilities(User supervisor) {
		// Keeps every capability in the flat list that the user supervises.
		return capabilityProvider.flattenCapabilities().stream()
				.filter(capability -> capabilityProvider.isCapabilitySupervisor(capability, supervisor))
				.collect(Collectors.toList());
	}

	protected boolean canAccessWorkList(Agent agent, List<Work> works) {
		// A null agent reaches nothing; an empty list passes for any other agent.
		if (agent == null) return false;
		return works.stream().allMatch(work -> canAccessWork(agent, work));
	}

	protected boolean hasSomeCapability(Agent agent, List<Capability> capabilities) {
		// An empty list gives false.
		return capabilities.stream().anyMatch(capability -> capabilityProvider.isCapabilityAgent(capability, agent));
	}

	protected boolean isUser(Agent agent) {
		return agent != null && agent.is(User.class);
	}

	protected boolean isUserSupervisor(Agent agent) {
		// A supervisor is a user who supervises at least one capability.
		return isUser(agent) && supervisorCapabilities(agent.as(User.class)).size() > 0;
	}

	/**
	 * Reads the facets only where they exist, since asAssignment and asOffered add them.
	 */
	protected Capability capabilityOf(Work work) {
		if (work.isAssignment() && work.asAssignment().toCapability() != null)
			return work.asAssignment().toCapability().capability();
		if (work.isOffered() && work.asOffered().toCapability() != null)
			return work.asOffered().toCapability().capability();
		return null;
	}

	private boolean canAccessWork(Agent agent, Work work) {
		Capability capability = capabilityOf(work);
		// A work with no capability is reachable by no agent.
		if (capability == null || !capabilityProvider.isCapabilityAgent(capability, agent)) return false;
		// An assignment work needs only the capability; a work with an Offered facet must also
		// meet its requirements.
		return !work.isOffered() || meetsRequirements(agent, work.asOffered());
	}

	private boolean meetsRequirements(Agent agent, OfferedWork work) {
		// Entries without a requirement are skipped and agents are matched by name, so a work with
		// no requirements passes.
		return work.withList().stream()
				.filter(with -> with.requirement() != null)
				.allMatch(with -> with.requirement().agents(a -> a.name().equals(agent.name())).size() > 0);
	}
}
