/*
 * Routes capability display requests to the display: task() locates the display for the input and,
 * by operation name, links or unlinks either an agent or a supervisor user. Each handler passes
 * one value from the input straight through, and unknown operations do nothing.
 */
package io.mitenix.britero.actions.web.workforce;

import cotton.framework.actions.ActionTask;
import cotton.framework.displays.MessageCarrier;
import cotton.framework.services.ServiceSupplier;

import io.mitenix.britero.Agent;
import io.mitenix.britero.User;
import io.mitenix.britero.actions.BriteroAction;
import io.mitenix.britero.displays.capabilitymap.CapabilityDisplay;

public class CapabilityDisplayAction extends BriteroAction {

	public CapabilityDisplayAction(ServiceSupplier serviceSupplier, MessageCarrier messageCarrier) {
		super(serviceSupplier, messageCarrier);
	}

	@Override
	public ActionTask<Input, Output> task() {
		return createTask((input, output) -> {
			CapabilityDisplay display = locateDisplay(input);
			// Each operation reads only the value it needs: link and unlink use agent(), while the
			// supervisor variants use supervisor().
			if(input.operation().equals("link"))
				link(input,output,display);
			else if (input.operation().equals("unlink"))
				unlink(input,output,display);
			else if (input.operation().equals("linkSupervisor"))
				linkSupervisor(input,output,display);
			else if (input.operation().equals("unlinkSupervisor"))
				unlinkSupervisor(input,output,display);
		});
	}

	private void link(Input input, Output output, CapabilityDisplay display) {
		display.link(input.agent());
	}

	private void unlink(Input input, Output output, CapabilityDisplay display) {
	    display.unlink(input.agent());
    }

    private void linkSupervisor(Input input, Output output, CapabilityDisplay display) {
		display.linkSupervisor(input.supervisor());
	}

	private void unlinkSupervisor(Input input, Output output, CapabilityDisplay display) {
		display.unlinkSupervisor(input.supervisor());
	}

	/**
	 * The values an operation may read; which one is used depends on the operation name.
	 */
	interface Input extends BriteroAction.Input {
		User supervisor();
        Agent agent();
	}
}
