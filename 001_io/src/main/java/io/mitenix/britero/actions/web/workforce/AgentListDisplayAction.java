/*
 * Turns a request on the agent list display into one display call: task() finds the display for
 * the input, reads the operation name and forwards to the matching private handler. Handlers that
 * need an agent not carried by the input first look it up in WorkForceService by the to() string.
 * Enable and disable report their domain failures through the output instead of letting them
 * escape.
 */
package io.mitenix.britero.actions.web.workforce;

import cotton.framework.actions.ActionTask;
import cotton.framework.displays.MessageCarrier;
import cotton.framework.services.ServiceSupplier;

import io.mitenix.britero.Agent;
import io.mitenix.britero.Requirement;
import io.mitenix.britero.actions.BriteroAction;
import io.mitenix.britero.core.exceptions.AgentNotFound;
import io.mitenix.britero.core.exceptions.CouldNotDisableAllManagers;
import io.mitenix.britero.displays.workforce.AgentListDisplay;
import io.mitenix.britero.services.WorkForceService;

import java.util.List;

public class AgentListDisplayAction extends BriteroAction {

	public AgentListDisplayAction(ServiceSupplier serviceSupplier, MessageCarrier messageCarrier) {
		super(serviceSupplier, messageCarrier);
	}

	@Override
	public ActionTask<Input, Output> task() {
		return createTask((input, output) -> {
			AgentListDisplay display = locateDisplay(input);
			String operation = input.operation();
			// Operations are matched by exact, case-sensitive name in an else-if chain; an
			// unrecognised name runs no handler and leaves the output untouched.
			if (operation.equals("page"))
				page(input, output, display);
			else if (operation.equals("open"))
				open(input, output, display);
			else if (operation.equals("enable"))
				enable(input, output, display);
			else if (operation.equals("disable"))
				disable(input, output, display);
			else if (operation.equals("linkAgent"))
				link(input, output, display);
			else if (operation.equals("linkRequirement"))
				linkRequirement(input, output, display);
			else if (operation.equals("filter"))
				filter(input, output, display);
			else if (operation.equals("search"))
				search(input, output, display);
		});
	}

	private void open(Input input, Output output, AgentListDisplay display) {
		display.open(input.agent());
	}

	private void page(Input input, Output output, AgentListDisplay display) {
		// The page number arrives as text and is parsed as a decimal int, so "3" becomes page 3.
		display.page(Integer.valueOf(input.page()));
	}

	private void enable(Input input, Output output, AgentListDisplay display) {
		try {
			display.enable(input.agent());
		} catch (AgentNotFound error) {
			output.error(error);
		}
	}

	private void disable(Input input, Output output, AgentListDisplay display) {
		try {
			display.disable(input.agent());
		} catch (AgentNotFound | CouldNotDisableAllManagers error) {
			output.error(error);
		}
	}

	private void link(Input input, Output output, AgentListDisplay display) {
		// The agent from the input is linked to a second agent resolved from the to() string.
		Agent agent = serviceSupplier.service(WorkForceService.class).agent(input.to());
		display.link(input.agent(), agent);
	}

	private void linkRequirement(Input input, Output output, AgentListDisplay display) {
		Agent agent = serviceSupplier.service(WorkForceService.class).agent(input.to());
		// The argument order differs from link(): here the looked-up agent comes first and is
		// paired with the requirement carried by the input.
		display.link(agent, input.requirement());
	}

	private void filter(Input input, Output output, AgentListDisplay display) {
		display.filter(input.typeList());
	}

	private void search(Input input, Output output, AgentListDisplay display) {
		display.search(input.condition());
	}

	interface Input extends BriteroAction.Input {
		String page();

		Agent agent();

		Requirement requirement();

		String to();

		List<String> typeList();

		String condition();
	}
}
