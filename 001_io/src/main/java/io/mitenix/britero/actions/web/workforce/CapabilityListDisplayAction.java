/*
 * Handles requests from the capability list display: opening a capability, or linking an agent or
 * a supervisor to a capability. The link handlers first resolve the target capability through
 * CapabilityService from the to() string, then pass both values to the display; open uses the
 * capability already on the input.
 */
package io.mitenix.britero.actions.web.workforce;

import cotton.framework.actions.ActionTask;
import cotton.framework.displays.MessageCarrier;
import cotton.framework.services.ServiceSupplier;

import io.mitenix.britero.Agent;
import io.mitenix.britero.Capability;
import io.mitenix.britero.User;
import io.mitenix.britero.actions.BriteroAction;
import io.mitenix.britero.displays.capabilitymap.CapabilityListDisplay;
import io.mitenix.britero.services.CapabilityService;

public class CapabilityListDisplayAction extends BriteroAction {

	public CapabilityListDisplayAction(ServiceSupplier serviceSupplier, MessageCarrier messageCarrier) {
		super(serviceSupplier, messageCarrier);
	}

	@Override
	public ActionTask<Input, Output> task() {
		return createTask((input, output) -> {
			CapabilityListDisplay display = locateDisplay(input);
			// Only open, link and linkSupervisor are handled; any other operation name falls
			// through without effect.
			if (input.operation().equals("open")) open(input, output, display);
			else if (input.operation().equals("link")) link(input, output, display);
			else if (input.operation().equals("linkSupervisor")) linkSupervisor(input, output, display);
		});
	}

	private void open(Input input, Output output, CapabilityListDisplay display) {
		display.open(input.capability());
	}

	private void link(Input input, Output output, CapabilityListDisplay display) {
		// The capability is resolved by the to() string rather than taken from input.capability(),
		// which only open reads.
		Capability capability = serviceSupplier.service(CapabilityService.class).capability(input.to());
		display.link(input.agent(), capability);
	}

	private void linkSupervisor(Input input, Output output, CapabilityListDisplay display) {
		Capability capability = serviceSupplier.service(CapabilityService.class).capability(input.to());
		display.linkSupervisor(input.supervisor(), capability);
	}

	interface Input extends BriteroAction.Input {
		Capability capability();

		User supervisor();

		Agent agent();

		String to();
	}
}
