/*
 * Allocation and filtering for the assignment work list display. Allocation gives the requested
 * work to the requested agent and then refreshes the work board, while filtering hands the
 * request's filter list to the display.
 */
package io.mitenix.britero.actions.web.works;

import cotton.framework.displays.MessageCarrier;
import cotton.framework.services.ServiceSupplier;

import io.mitenix.britero.actions.web.WorkListDisplayAction;
import io.mitenix.britero.core.exceptions.CantAllocateWorkToCompetent;
import io.mitenix.britero.core.exceptions.CompetentNotFound;
import io.mitenix.britero.core.exceptions.WorkAlreadyStarted;
import io.mitenix.britero.core.exceptions.WorkNotAvailable;
import io.mitenix.britero.core.exceptions.WorkNotFound;
import io.mitenix.britero.displays.workforce.works.AssignmentWorkListDisplay;

public class AssignmentWorkListDisplayAction extends WorkListDisplayAction<AssignmentWorkListDisplay> {

	public AssignmentWorkListDisplayAction(ServiceSupplier serviceSupplier, MessageCarrier messageCarrier) {
		super(serviceSupplier, messageCarrier);
	}

	@Override
	protected void allocate(Input input, Output output, AssignmentWorkListDisplay display) {
		try {
			// Any of the five caught exceptions stops the step before refreshWorkBoard and is
			// reported through output.error instead of being thrown.
			display.allocate(workOf(input), agentOf(input));
			refreshWorkBoard(input);
		} catch (WorkNotFound | CompetentNotFound | CantAllocateWorkToCompetent |
				WorkNotAvailable | WorkAlreadyStarted error) {
			output.error(error);
		}
	}

	@Override
	protected void filter(Input input, Output output, AssignmentWorkListDisplay display) {
		// The display applies the filter, and this action does no checking of the list.
		display.filter(input.filterList());
	}

}
