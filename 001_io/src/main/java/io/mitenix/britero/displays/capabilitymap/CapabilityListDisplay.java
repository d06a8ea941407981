/*
 * Keeps an admin list of capabilities in step with a child capability map and with per-capability
 * detail displays. init creates the map and routes its selection to open. open adds a detail
 * display if the capability has none, records the capability's name as opened and resends the
 * list. link and linkSupervisor write through CapabilityService, then refresh just that
 * capability's detail display and resend the list, and every list message pairs the full
 * capability list with the opened name.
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

import java.util.HashMap;
import java.util.Optional;

/**
 * Admin list of capabilities, with the capability map as a child and one detail display per
 * opened capability, keyed by name.
 */
public class CapabilityListDisplay extends Display {
	/**
	 * Name of the last opened capability, sent as "opened"; null before any open and again after
	 * refresh.
	 */
	private String opened;

	public CapabilityListDisplay(MessageCarrier carrier, DisplayRepository repository, ClientProvider clientProvider) {
		super(carrier, repository, clientProvider);
	}

	@Override
	protected void init() {
		super.init();
		CapabilityMapDisplay map = new CapabilityMapDisplay(carrier, repository, clientProvider);
		// CapabilityMapDisplay keeps a single listener, so this replaces any listener set earlier.
		map.onSelect(this::open);
		addAndPersonify(map);
		sendCapabilities();
	}

	/**
	 * Drops the detail displays, then resends the map and the list.
	 */
	@Override
	public void refresh() {
		super.refresh();
		remove(CapabilityDisplay.class);
		// The detail displays were just removed, so no capability counts as opened any more.
		opened = null;
		Optional.ofNullable(child(CapabilityMapDisplay.class)).ifPresent(CapabilityMapDisplay::refresh);
		sendCapabilities();
	}

	public void open(Capability capability) {
		// displayOf matches with isFor, so reopening a capability reuses its display instead of
		// adding a second one.
		if (displayOf(capability) == null)
			addAndPersonify(new CapabilityDisplay(capability, carrier, repository, clientProvider));
		opened = capability.name();
		sendCapabilities();
	}

	public void link(Agent agent, Capability capability) {
		serviceSupplier.service(CapabilityService.class).link(capability).to(agent);
		// Only the linked capability's detail display is refreshed; others keep what they last
		// showed.
		refreshCapability(capability);
	}

	public void linkSupervisor(User supervisor, Capability capability) {
		serviceSupplier.service(CapabilityService.class).linkSupervisor(capability, supervisor);
		refreshCapability(capability);
	}

	private void refreshCapability(Capability capability) {
		Optional.ofNullable(displayOf(capability)).ifPresent(CapabilityDisplay::refresh);
		sendCapabilities();
	}

	private void sendCapabilities() {
		carryWithId("capabilityList", new HashMap<String, Object>() {{
			put("capabilityList", serviceSupplier.service(CapabilityService.class).capabilities());
			put("opened", opened);
		}});
	}

	private CapabilityDisplay displayOf(Capability capability) {
		// Returns the first child that isFor the capability, or null when it was never opened or
		// refresh removed it.
		return children(CapabilityDisplay.class).stream().filter(display -> display.isFor(capability)).findFirst().orElse(null);
	}
}
