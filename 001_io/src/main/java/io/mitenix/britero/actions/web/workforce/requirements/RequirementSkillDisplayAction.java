/*
 * Links or unlinks an agent on the requirement skill display located for the request, using the
 * same operation dispatch as the requirement authorization action.
 */
package io.mitenix.britero.actions.web.workforce.requirements;

import cotton.framework.actions.ActionTask;
import cotton.framework.displays.MessageCarrier;
import cotton.framework.services.ServiceSupplier;

import io.mitenix.britero.Agent;
import io.mitenix.britero.actions.web.workforce.agents.AgentDisplayAction;
import io.mitenix.britero.displays.workforce.requirements.RequirementSkillDisplay;

public class RequirementSkillDisplayAction extends AgentDisplayAction {

	public RequirementSkillDisplayAction(ServiceSupplier serviceSupplier, MessageCarrier messageCarrier) {
		super(serviceSupplier, messageCarrier);
	}


	@Override
	public ActionTask<Input, Output> task() {
		return createTask((input, output) -> {
			// The cast expects the located display to be a RequirementSkillDisplay, and any other
			// display type fails with a ClassCastException before an operation runs.
			RequirementSkillDisplay display = (RequirementSkillDisplay) locateDisplay(input);
			if (input.operation().equals("link"))
				link(input, output, display);
			else if (input.operation().equals("unlink"))
				unlink(input, output, display);

		});
	}

	private void link(Input input, Output output, RequirementSkillDisplay display) {
		display.link(input.agent());
	}

	private void unlink(Input input, Output output, RequirementSkillDisplay display) {
		display.unlink(input.agent());
	}



	/**
	 * Adds the agent to the requirement input, and link and unlink both read it.
	 */
	interface Input extends RequirementDisplayAction.Input {

		Agent agent();

	}
}
