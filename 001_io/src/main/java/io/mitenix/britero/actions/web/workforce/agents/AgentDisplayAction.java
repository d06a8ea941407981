/*
 * Abstract base for agent display actions that defines no task() of its own; it holds the
 * capability link and unlink helpers that subclasses call from their dispatchers.
 */
package io.mitenix.britero.actions.web.workforce.agents;

import cotton.framework.displays.MessageCarrier;
import cotton.framework.services.ServiceSupplier;

import io.mitenix.britero.Agent;
import io.mitenix.britero.Capability;
import io.mitenix.britero.actions.BriteroAction;
import io.mitenix.britero.displays.workforce.AgentDisplay;

public abstract class AgentDisplayAction<RD extends AgentDisplay> extends BriteroAction {

	public AgentDisplayAction(ServiceSupplier serviceSupplier, MessageCarrier messageCarrier) {
		super(serviceSupplier, messageCarrier);
	}

	/**
	 * Both helpers act on input.capability() and are typed by RD, so each subclass passes its own
	 * display type.
	 */
	protected void linkCapability(Input input, Output output, RD display) {
		display.linkCapability(input.capability());
	}

	protected void unlinkCapability(Input input, Output output, RD display) {
		display.unlinkCapability(input.capability());
	}

	interface Input extends BriteroAction.Input {
		Agent agent();

		Capability capability();
	}


}
