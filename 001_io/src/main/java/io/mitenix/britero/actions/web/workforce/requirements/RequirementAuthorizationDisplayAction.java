/*
 * Links or unlinks an agent on the requirement authorization display found for the request. The
 * task casts the located display to RequirementAuthorizationDisplay, then branches on the
 * operation name, and both branches read the agent from the request input.
 */
package io.mitenix.britero.actions.web.workforce.requirements;

import cotton.framework.actions.ActionTask;
import cotton.framework.displays.MessageCarrier;
import cotton.framework.services.ServiceSupplier;

import io.mitenix.britero.Agent;
import io.mitenix.britero.actions.web.workforce.agents.AgentDisplayAction;
import io.mitenix.britero.displays.workforce.requirements.RequirementAuthorizationDisplay;

public class RequirementAuthorizationDisplayAction extends AgentDisplayAction {

	public RequirementAuthorizationDisplayAction(ServiceSupplier serviceSupplier, MessageCarrier messageCarrier) {
		super(serviceSupplier, messageCarrier);
	}


	@Override
	public ActionTask<Input, Output> task() {
		return createTask((input, output) -> {
			RequirementAuthorizationDisplay display = (RequirementAuthorizationDisplay) locateDisplay(input);
			// Operation names are compared exactly, so any value other than "link" or "unlink"
			// leaves the display unchanged and writes nothing to the output.
			if (input.operation().equals("link"))
				link(input, output, display);
			else if (input.operation().equals("unlink"))
				unlink(input, output, display);

		});
	}

	private void link(Input input, Output output, RequirementAuthorizationDisplay display) {
		display.link(input.agent());
	}

	private void unlink(Input input, Output output, RequirementAuthorizationDisplay display) {
		display.unlink(input.agent());
	}



	interface Input extends RequirementDisplayAction.Input {

		Agent agent();

	}
}
