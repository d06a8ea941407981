/*
 * Handles allocation on the allocated work list. The work and agent named in the request go to the
 * display, and the work board is refreshed afterwards; filtering does nothing here.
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
import io.mitenix.britero.displays.workforce.works.AllocatedWorkListDisplay;

public class AllocatedWorkListDisplayAction extends WorkListDisplayAction<AllocatedWorkListDisplay> {

	public AllocatedWorkListDisplayAction(ServiceSupplier supplier, MessageCarrier carrier) {
		super(supplier, carrier);
	}

	@Override
	protected void allocate(Input input, Output output, AllocatedWorkListDisplay display) {
		try {
			// If allocate throws, refreshWorkBoard is skipped and the error is written to the
			// output instead, so the board refreshes only after a successful allocation.
			display.allocate(workOf(input), agentOf(input));
			refreshWorkBoard(input);
		} catch (WorkNotFound | CompetentNotFound | CantAllocateWorkToCompetent |
				WorkNotAvailable | WorkAlreadyStarted error) {
			output.error(error);
		}
	}

	@Override
	protected void filter(Input input, Output output, AllocatedWorkListDisplay display) {

	}

}
