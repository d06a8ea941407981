/*
 * Handles agent team display requests: task() locates the display and calls the handler for the
 * operation name, covering linking and unlinking an agent plus the capability helpers inherited
 * from AgentDisplayAction.
 */
package io.mitenix.britero.actions.web.workforce.agents;

import cotton.framework.actions.ActionTask;
import cotton.framework.displays.MessageCarrier;
import cotton.framework.services.ServiceSupplier;

import io.mitenix.britero.Agent;
import io.mitenix.britero.actions.BriteroAction;
import io.mitenix.britero.displays.workforce.agents.AgentTeamDisplay;

public class AgentTeamDisplayAction extends AgentDisplayAction<AgentTeamDisplay> {

	public AgentTeamDisplayAction(ServiceSupplier serviceSupplier, MessageCarrier messageCarrier) {
		super(serviceSupplier, messageCarrier);
	}

	@Override
	public ActionTask<Input, Output> task() {
		return createTask((input, output) -> {
			AgentTeamDisplay display = locateDisplay(input);
			// These are separate ifs rather than an else-if chain, but because the names differ,
			// one operation still triggers at most one handler, and any other name triggers none.
			if(input.operation().equals("link")) {
				link(input, output, display);
			}
			if(input.operation().equals("unlink")) {
				unlink(input, output, display);
			}
			if (input.operation().equals("linkCapability")) {
				linkCapability(input, output, display);
			}
			if (input.operation().equals("unlinkCapability")) {
				unlinkCapability(input, output, display);
			}

		});
	}

	protected void link(Input input, Output output, AgentTeamDisplay display) {
		display.link(input.agent());
	}

	protected void unlink(Input input, Output output, AgentTeamDisplay display) {
		display.unlink(input.agent());
	}

	/**
	 * Redeclares agent() from the parent Input with the same signature.
	 */
	interface Input extends AgentDisplayAction.Input {
		Agent agent();

	}
}
