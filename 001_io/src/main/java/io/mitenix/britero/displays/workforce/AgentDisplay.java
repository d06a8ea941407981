/*
 * Shows one agent and its capabilities. refresh, run from init, sends the agent and then a
 * properties map that combines the competence info from WorkService, the capability list from
 * CapabilityService and the subclass's own entries. Linking or unlinking a capability changes it
 * through the service and resends only the capability list under the same properties key, so that
 * key carries both full and partial maps.
 */
package io.mitenix.britero.displays.workforce;

import cotton.framework.displays.ClientProvider;
import cotton.framework.displays.Display;
import cotton.framework.displays.DisplayRepository;
import cotton.framework.displays.MessageCarrier;

import io.mitenix.britero.Agent;
import io.mitenix.britero.Capability;
import io.mitenix.britero.services.CapabilityService;
import io.mitenix.britero.services.WorkService;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AgentDisplay<A extends Agent> extends Display {
	/**
	 * Fixed at construction; AgentListDisplay finds this display by this agent's name.
	 */
	protected final A agent;

	public AgentDisplay(A agent, MessageCarrier carrier, DisplayRepository repository, ClientProvider clientProvider) {
		super(carrier, repository, clientProvider);
		this.agent = agent;
	}

	@Override
	protected void init() {
		super.init();
		refresh();
	}

	@Override
	public void refresh() {
		super.refresh();
		sendAgent();
		sendProperties();
	}

	public void linkCapability(Capability capability) {
		CapabilityService service = serviceSupplier.service(CapabilityService.class);
		// The list is reloaded from the service after the change rather than edited locally.
		service.link(capability).to(agent);
		sendCapabilityList();
	}

	public void unlinkCapability(Capability capability) {
		CapabilityService service = serviceSupplier.service(CapabilityService.class);
		service.unlink(capability).from(agent);
		sendCapabilityList();
	}

	protected void sendAgent() {
		carryWithId("agent", agent);
	}

	protected void sendProperties() {
		Map<String, Object> properties = properties();
		carryWithId("properties", new HashMap<String, Object>() {{
			put("competent", serviceSupplier.service(WorkService.class).competentInfo(agent));
			put("capabilityList", serviceSupplier.service(CapabilityService.class).capabilities(agent));
			// Subclass entries are put last, so a key named competent or capabilityList from
			// properties() replaces the built-in value.
			properties.forEach(this::put);
		}});
	}

	protected void sendProperty(String key) {
		Map<String, Object> properties = properties();
		// Calls properties() in full but sends one entry; a key that is absent sends a null value.
		carryWithId("properties", Collections.singletonMap(key, properties.get(key)));
	}

	protected abstract Map<String, Object> properties();

	private void sendCapabilityList() {
		List<Capability> capabilityList = serviceSupplier.service(CapabilityService.class).capabilities(agent);
		carryWithId("properties", Collections.singletonMap("capabilityList", capabilityList));
	}
}
