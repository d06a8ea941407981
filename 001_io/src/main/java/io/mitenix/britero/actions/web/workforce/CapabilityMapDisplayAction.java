/*
 * Forwards capability selections on the capability map display to the display's select method.
 */
package io.mitenix.britero.actions.web.workforce;

import cotton.framework.actions.ActionTask;
import cotton.framework.displays.MessageCarrier;
import cotton.framework.services.ServiceSupplier;

import io.mitenix.britero.Capability;
import io.mitenix.britero.actions.BriteroAction;
import io.mitenix.britero.displays.capabilitymap.CapabilityMapDisplay;

public class CapabilityMapDisplayAction extends BriteroAction {

	public CapabilityMapDisplayAction(ServiceSupplier serviceSupplier, MessageCarrier messageCarrier) {
		super(serviceSupplier, messageCarrier);
	}

	@Override
	public ActionTask<Input, Output> task() {
		return createTask((input, output) -> {
			CapabilityMapDisplay display = locateDisplay(input);
			// selection is the only operation; any other name is ignored.
			if (input.operation().equals("selection")) selection(input, output, display);
		});
	}

	private void selection(Input input, Output output, CapabilityMapDisplay display) {
		// The display receives the capability carried by the input, with no service lookup in
		// between.
		display.select(input.capability());
	}

	interface Input extends BriteroAction.Input {
		Capability capability();
	}
}
