/*
 * Shows one capability and changes its agent and supervisor links through the capability service.
 * init carries the capability to the client. Each link or unlink call goes to the service and then
 * refreshes, so the client receives the capability again after every change.
 */
package io.mitenix.britero.displays.capabilitymap;

import cotton.framework.displays.ClientProvider;
import cotton.framework.displays.Display;
import cotton.framework.displays.DisplayRepository;
import cotton.framework.displays.MessageCarrier;

import io.mitenix.britero.Agent;
import io.mitenix.britero.Capability;
import io.mitenix.britero.User;
import io.mitenix.britero.services.CapabilityService;

/**
 * Detail of one capability: its agents and supervisors (both carried by the capability adapter),
 * which can be linked and unlinked here.
 */
public class CapabilityDisplay extends Display {
	protected final Capability capability;

	public CapabilityDisplay(Capability capability, MessageCarrier carrier, DisplayRepository repository, ClientProvider clientProvider) {
		super(carrier, repository, clientProvider);
		this.capability = capability;
	}

	@Override
	protected void init() {
		super.init();
		refresh();
	}

	@Override
	public void refresh() {
		super.refresh();
		carryWithId("capability", capability);
	}

	public boolean isFor(Capability capability) {
		// Capabilities are matched by name, not by identity, so a different object with the same
		// name counts as the same capability.
		return this.capability.name().equals(capability.name());
	}

	public void link(Agent agent) {
		// link returns a step whose to names the agent; unlink uses from in the same way.
		service().link(capability).to(agent);
		refresh();
	}

	public void unlink(Agent agent) {
		service().unlink(capability).from(agent);
		refresh();
	}

	public void linkSupervisor(User supervisor) {
		service().linkSupervisor(capability, supervisor);
		refresh();
	}

	public void unlinkSupervisor(User supervisor) {
		service().unlinkSupervisor(capability, supervisor);
		refresh();
	}

	private CapabilityService service() {
		return serviceSupplier.service(CapabilityService.class);
	}
}
