/*
 * Forwards the "start" operation of a burst request list display to that display, passing the
 * burst request the request carries.
 */
package io.mitenix.britero.actions.web;

import cotton.framework.actions.ActionTask;
import cotton.framework.displays.MessageCarrier;
import cotton.framework.services.ServiceSupplier;

import io.mitenix.britero.BurstRequest;
import io.mitenix.britero.actions.BriteroAction;
import io.mitenix.britero.displays.capabilitymap.BurstRequestListDisplay;

/**
 * Only "start" is handled: it marks a burst request as the process last started.
 */
public class BurstRequestListDisplayAction extends BriteroAction {

	public BurstRequestListDisplayAction(ServiceSupplier serviceSupplier, MessageCarrier carrier) {
		super(serviceSupplier, carrier);
	}

	@Override
	public ActionTask<Input, Output> task() {
		return createTask((input, output) -> {
			BurstRequestListDisplay display = locateDisplay(input);
			// Any operation other than "start" is ignored, with nothing written to the output.
			if (input.operation().equals("start")) display.start(input.burstRequest());
		});
	}

	interface Input extends BriteroAction.Input {
		BurstRequest burstRequest();
	}
}
