/*
 * Registers a new work taken from the request, replies with the work's name, and then notifies
 * every browser soul's application display that a new work has arrived.
 */
package io.mitenix.britero.actions.api.setup;

import cotton.framework.actions.Action;
import cotton.framework.displays.MessageCarrier;
import cotton.framework.services.ServiceSupplier;

import io.mitenix.britero.Work;
import io.mitenix.britero.actions.BriteroAction;
import io.mitenix.britero.core.exceptions.NoneAgentFoundWithCapability;
import io.mitenix.britero.services.WorkService;

public class RegisterWorkAction extends SetupApiAction {

	public RegisterWorkAction(ServiceSupplier serviceSupplier, MessageCarrier carrier) {
		super(serviceSupplier, carrier);
	}

	@Override
	public Action.Task<Input, BriteroAction.Output> task() {
		return createTask((input, output) -> {
			try {
				WorkService service = serviceSupplier.service(WorkService.class);
				Work work = input.work();
				service.register(work);
				output.write(work.name());
				refreshWorkBoards(work);
			} catch (NoneAgentFoundWithCapability error) {
				output.error(error);
			}
		});
	}

	private void refreshWorkBoards(Work work) {
		browserService().souls().forEach(s -> s.applicationDisplay().newWorkArrival(work));
	}

	interface Input extends SetupApiAction.Input {
		Work work();
	}
}
