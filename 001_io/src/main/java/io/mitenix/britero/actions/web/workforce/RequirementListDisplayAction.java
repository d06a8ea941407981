/*
 * Generic base for actions on requirement list displays, with the display type fixed by a subclass
 * through T. task() supports opening the requirement carried by the input, and linking an agent to
 * a requirement looked up in WorkForceService by the to() string.
 */
package io.mitenix.britero.actions.web.workforce;

import cotton.framework.actions.ActionTask;
import cotton.framework.displays.MessageCarrier;
import cotton.framework.services.ServiceSupplier;

import io.mitenix.britero.Agent;
import io.mitenix.britero.Requirement;
import io.mitenix.britero.actions.BriteroAction;
import io.mitenix.britero.core.exceptions.RequirementNotFound;
import io.mitenix.britero.displays.workforce.RequirementListDisplay;
import io.mitenix.britero.services.WorkForceService;

public abstract class RequirementListDisplayAction<T extends RequirementListDisplay> extends BriteroAction {

	public RequirementListDisplayAction(ServiceSupplier serviceSupplier, MessageCarrier messageCarrier) {
		super(serviceSupplier, messageCarrier);
	}

	@Override
	public ActionTask<Input, Output> task() {
		return createTask((input, output) -> {
			// T lets one dispatcher serve any RequirementListDisplay subtype, so the located
			// display is typed as T.
			T display = locateDisplay(input);
			if (input.operation().equals("open")) open(input, output, display);
			else if (input.operation().equals("link")) link(input, output, display);
		});
	}

	private void open(Input input, Output output, T display) {
		display.open(input.requirement());
	}

	private void link(Input input, Output output, T display) {
		try {
			Requirement requirement = serviceSupplier.service(WorkForceService.class).requirement(input.to());
			display.link(input.agent(), requirement);
		} catch (RequirementNotFound error) {
			output.error(error);
		}
	}

	public interface Input extends BriteroAction.Input {
		Agent agent();

		Requirement requirement();

		String to();
	}
}
