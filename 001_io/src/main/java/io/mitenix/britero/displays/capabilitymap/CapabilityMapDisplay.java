package io.mitenix.britero.displays.capabilitymap;

import cotton.framework.displays.ClientProvider;
import cotton.framework.displays.Display;
import cotton.framework.displays.DisplayRepository;
import cotton.framework.displays.MessageCarrier;

import io.mitenix.britero.Capability;
import io.mitenix.britero.services.CapabilityService;

import java.util.function.Consumer;

/**
 * The capability tree (the root capabilities, each with its descendants). Selecting a capability
 * marks it and tells the listener, which opens it in the list.
 */
public class CapabilityMapDisplay extends Display {
	/**
	 * Kept so that refresh can resend the current selection.
	 */
	private String selected;
	private Consumer<Capability> listener;

	public CapabilityMapDisplay(MessageCarrier carrier, DisplayRepository repository, ClientProvider clientProvider) {
		super(carrier, repository, clientProvider);
	}

	@Override
	protected void init() {
		super.init();
		refresh();
	}

	@Override
	public void refresh() {
		super.refresh();
		carryWithId("capabilityList", serviceSupplier.service(CapabilityService.class).capabilities());
		// Before any selection, refresh sends only the list.
		if (selected != null) carryWithId("selected", selected);
	}

	public void select(Capability capability) {
		// The name is stored and sent before the listener runs, so the map marks the capability
		// even if opening it throws.
		this.selected = capability.name();
		carryWithId("selected", selected);
		// Without a listener, selecting only marks the capability.
		if (listener != null) listener.accept(capability);
	}

	/**
	 * Only one listener is kept; a later call replaces it.
	 */
	public void onSelect(Consumer<Capability> listener) {
		this.listener = listener;
	}
}
