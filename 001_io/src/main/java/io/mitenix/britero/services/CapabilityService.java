package io.mitenix.britero.services;

import cotton.framework.services.Service;

import io.mitenix.britero.Agent;
import io.mitenix.britero.BurstRequest;
import io.mitenix.britero.Capability;
import io.mitenix.britero.User;

import java.util.List;

/**
 * The capability tree: its roots, the capabilities an agent has (directly, through a team or
 * from an ancestor), their agents and supervisors, and the burst requests they open.
 */
public interface CapabilityService extends Service {

	/**
	 * Only the roots of the tree. capability(key) searches below them as well.
	 */
	List<Capability> capabilities();

	/**
	 * Includes capabilities the agent has through a team or from an ancestor.
	 */
	List<Capability> capabilities(Agent agent);

	/**
	 * Found by name or label anywhere in the tree; null when none matches.
	 */
	Capability capability(String key);

	/**
	 * Used as link(capability).to(agent).
	 */
	Link link(Capability capability);

	Unlink unlink(Capability capability);

	void linkSupervisor(Capability capability, User supervisor);

	void unlinkSupervisor(Capability capability, User supervisor);

	List<BurstRequest> burstRequests(Agent agent);

	/**
	 * Looked up by name.
	 */
	BurstRequest burstRequest(String name);

	interface Link {
		void to(Agent agent);
	}

	interface Unlink {
		void from(Agent agent);
	}
}
