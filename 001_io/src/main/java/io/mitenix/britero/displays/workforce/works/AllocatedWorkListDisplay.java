/*
 * Lists the works allocated to the user, and asks the client to execute a newly arrived work when
 * it comes from the relevant thread.
 */
package io.mitenix.britero.displays.workforce.works;

import cotton.framework.displays.ClientProvider;
import cotton.framework.displays.DisplayRepository;
import cotton.framework.displays.MessageCarrier;

import io.mitenix.britero.User;
import io.mitenix.britero.Work;
import io.mitenix.britero.core.Filter;
import io.mitenix.britero.core.WorkList;
import io.mitenix.britero.displays.workforce.WorkListDisplay;
import io.mitenix.britero.services.WorkService;

import java.util.Collections;

public class AllocatedWorkListDisplay extends WorkListDisplay {

	public AllocatedWorkListDisplay(User user, MessageCarrier carrier, DisplayRepository repository, ClientProvider clientProvider) {
		super(user, carrier, repository, clientProvider);
	}

	@Override
	public WorkList allWorks() {
		WorkService service = serviceSupplier.service(WorkService.class);
		return service.allocatedWorks(user);
	}

	@Override
	public void newWorkArrival(Work work, String lastStartedProcess, boolean refresh) {
		// Recorded before the superclass call, so the arrived work is already the opened one while
		// that call runs.
		opened = work.name();
		super.newWorkArrival(work, lastStartedProcess, refresh);
		// Runs when the work's thread matches the last started process or the current thread; &&
		// binds before ||, so each null check guards its own comparison.
		if (lastStartedProcess != null && lastStartedProcess.equals(work.thread()) || (currentThread != null && currentThread.equals(work.thread())))
			execute(work);
	}

	public void execute(Work work) {
		carryWithId("executeWork", Collections.singletonMap("workName", work.name()));
	}

	@Override
	protected WorkList worksThatConforms(Filter filter) throws Exception {
		// Any filter yields an empty list.
		return new WorkList();
	}

}
