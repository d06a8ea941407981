/*
 * Capability service that hands every call to the capability provider unchanged, adding no checks
 * or state. link and unlink return a function that holds the capability and calls the provider
 * only when given an agent, so nothing changes until that function runs.
 */
package io.mitenix.britero.web.services;

import io.mitenix.britero.Agent;
import io.mitenix.britero.BurstRequest;
import io.mitenix.britero.Capability;
import io.mitenix.britero.User;
import io.mitenix.britero.services.providers.CapabilityProvider;

import java.util.List;

public class CapabilityService implements io.mitenix.britero.services.CapabilityService {
	private final CapabilityProvider provider;

	public CapabilityService(CapabilityProvider provider) {
		this.provider = provider;
	}

	@Override
	public List<Capability> capabilities() {
		return provider.capabilities();
	}

	@Override
	public List<Capability> capabilities(Agent agent) {
		return provider.capabilities(agent);
	}

	@Override
	public Capability capability(String key) {
		return provider.capability(key);
	}

	@Override
	public Link link(Capability capability) {
		// The provider is called each time the returned link is applied to an agent, not when link
		// is called.
		return agent -> provider.link(capability, agent);
	}

	@Override
	public Unlink unlink(Capability capability) {
		// Same deferral as link: each application of the returned function calls the provider's
		// unlink for that agent.
		return agent -> provider.unlink(capability, agent);
	}

	@Override
	public void linkSupervisor(Capability capability, User supervisor) {
		provider.linkSupervisor(capability, supervisor);
	}

	@Override
	public void unlinkSupervisor(Capability capability, User supervisor) {
		provider.unlinkSupervisor(capability, supervisor);
	}

	@Override
	public List<BurstRequest> burstRequests(Agent agent) {
		return provider.burstRequests(agent);
	}

	@Override
	public BurstRequest burstRequest(String name) {
		return provider.burstRequest(name);
	}
}
