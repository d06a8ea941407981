/*
 * Contract for reading the capability tree and its burst requests, and for linking capabilities to
 * agents and supervisors. AgentProvider filters flattenCapabilities with isCapabilitySupervisor to
 * find the capabilities a user supervises.
 */
package io.mitenix.britero.services.providers;

import io.mitenix.britero.Agent;
import io.mitenix.britero.BurstRequest;
import io.mitenix.britero.Capability;
import io.mitenix.britero.User;

import java.util.List;

public interface CapabilityProvider extends Provider {

	List<Capability> capabilities();

	List<Capability> flattenCapabilities();

	List<Capability> capabilities(Agent agent);

	Capability capability(String key);

	List<Capability> ancestors(String name);

	/**
	 * AgentProvider counts a user as a supervisor when this holds for at least one capability.
	 */
	boolean isCapabilitySupervisor(Capability capability, User supervisor);

	boolean isCapabilityAgent(Capability capability, Agent agent);

	void link(Capability capability, Agent agent);

	void unlink(Capability capability, Agent agent);

	void linkSupervisor(Capability capability, User supervisor);

	void unlinkSupervisor(Capability capability, User supervisor);

	List<BurstRequest> burstRequests(Agent agent);

	BurstRequest burstRequest(String name);
}
