/*
 * Applies edit operations to an existing work, and only the "cancel" operation is handled.
 * Cancelling resolves the work and the responsible agent by name, asks the work service to cancel,
 * and replies "OK". A missing work or agent is sent to the output as an error instead.
 */
package io.mitenix.britero.actions.api.setup;

import cotton.framework.actions.Action;
import cotton.framework.displays.MessageCarrier;
import cotton.framework.services.ServiceSupplier;

import io.mitenix.britero.Agent;
import io.mitenix.britero.Work;
import io.mitenix.britero.actions.BriteroAction;
import io.mitenix.britero.core.exceptions.CompetentNotFound;
import io.mitenix.britero.core.exceptions.WorkNotFound;
import io.mitenix.britero.services.WorkForceService;
import io.mitenix.britero.services.WorkService;

public class EditWorkAction extends SetupApiAction {
    public EditWorkAction(ServiceSupplier serviceSupplier, MessageCarrier carrier) {
        super(serviceSupplier, carrier);
    }

    @Override
    public Action.Task<Input, BriteroAction.Output> task() {
        return createTask((input, output) -> {

            String operation = input.operation();

            if (operation.equals("cancel"))
                cancelWork(input, output);
        });
    }

    private void cancelWork(Input input, BriteroAction.Output output) {
        try {
            WorkService service = serviceSupplier.service(WorkService.class);
            // Java evaluates arguments left to right, so a missing work raises WorkNotFound before
            // the responsible agent is looked up. "OK" is written only after cancel returns
            // normally.
            service.cancel(workOf(input), responsibleOf(input));
            output.write("OK");
        } catch (WorkNotFound | CompetentNotFound error) {
            output.error(error);
        }
    }

    private Work workOf(Input input) throws WorkNotFound {
        WorkService service = serviceSupplier.service(WorkService.class);
        return service.work(input.name());
    }

    /**
     * Only the name of the supplied agent is used. The agent passed to cancel is whichever one the
     * work-force service finds under that name.
     */
    private Agent responsibleOf(Input input) throws CompetentNotFound {
        WorkForceService service = serviceSupplier.service(WorkForceService.class);
        return service.agent(input.responsible().name());
    }

    interface Input extends SetupApiAction.Input {

        String name();

        Agent responsible();
    }

}
