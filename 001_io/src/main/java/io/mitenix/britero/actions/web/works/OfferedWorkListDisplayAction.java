/*
 * Lets the current browser user take a work from the offered list. The work comes from the
 * request, but the agent is looked up from the logged-in user's name. When the request asks to
 * execute, the user is moved to the allocated list with that work opened and started, and the work
 * board is refreshed last.
 */
package io.mitenix.britero.actions.web.works;

import cotton.framework.displays.MessageCarrier;
import cotton.framework.services.ServiceSupplier;

import io.mitenix.britero.Agent;
import io.mitenix.britero.Work;
import io.mitenix.britero.actions.web.WorkListDisplayAction;
import io.mitenix.britero.core.exceptions.CantAllocateWorkToCompetent;
import io.mitenix.britero.core.exceptions.CompetentNotFound;
import io.mitenix.britero.core.exceptions.WorkAlreadyStarted;
import io.mitenix.britero.core.exceptions.WorkNotAvailable;
import io.mitenix.britero.core.exceptions.WorkNotFound;
import io.mitenix.britero.displays.application.ApplicationDisplay;
import io.mitenix.britero.displays.workforce.works.AllocatedWorkListDisplay;
import io.mitenix.britero.displays.workforce.works.OfferedWorkListDisplay;
import io.mitenix.britero.services.WorkForceService;

public class OfferedWorkListDisplayAction extends WorkListDisplayAction<OfferedWorkListDisplay> {

	public OfferedWorkListDisplayAction(ServiceSupplier serviceSupplier, MessageCarrier messageCarrier) {
		super(serviceSupplier, messageCarrier);
	}

	@Override
	protected void allocate(Input input, Output output, OfferedWorkListDisplay display) {
		try {
			display.allocate(workOf(input), agentFromBrowser());
            // This runs only after a successful allocation, because if allocate throws, neither
            // the navigation nor the refresh happens.
            if(allocateAndExecute(input)) gotoAllocatedListAndExecuteWork(input);
			refreshWorkBoard(input);
		} catch (WorkNotFound | CompetentNotFound | CantAllocateWorkToCompetent |
				WorkNotAvailable | WorkAlreadyStarted error) {
			output.error(error);
		}
	}

	@Override
	protected void filter(Input input, Output output, OfferedWorkListDisplay display) {

	}

	private Agent agentFromBrowser() throws CompetentNotFound {
		WorkForceService service = serviceSupplier.service(WorkForceService.class);
		// WorkForceService maps the user name to an agent, and CompetentNotFound propagates to
		// allocate, where it becomes an output error.
		return service.agent(browserService().currentUser().name());
	}

	private boolean allocateAndExecute(Input input) {
		// A null execute value counts as false, so allocation without execution is the default.
		return input.execute() != null ? Boolean.valueOf(input.execute()) : false;
	}

	private void gotoAllocatedListAndExecuteWork(Input input) throws WorkNotFound {
		ApplicationDisplay applicationDisplay = soul(clientOf(input)).applicationDisplay();
		AllocatedWorkListDisplay allocatedWorkListDisplay = applicationDisplay.allocatedWorkListDisplay();
		Work work = workOf(input);
		// The home page switches to the allocated list before the work is opened and executed
		// there.
		applicationDisplay.selectHomeDisplay(ApplicationDisplay.HomePage.AllocatedWorkList);
		allocatedWorkListDisplay.open(work);
		allocatedWorkListDisplay.execute(work);
	}
}
