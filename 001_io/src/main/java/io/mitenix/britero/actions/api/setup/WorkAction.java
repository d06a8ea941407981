/*
 * Looks up a single work by the name given in the request and returns it through the output's work
 * callback. When the work service throws WorkNotFound, the error is reported to the output instead
 * and work is never called.
 */
package io.mitenix.britero.actions.api.setup;

import cotton.framework.actions.Action;
import cotton.framework.displays.MessageCarrier;
import cotton.framework.services.ServiceSupplier;

import io.mitenix.britero.Work;
import io.mitenix.britero.actions.BriteroAction;
import io.mitenix.britero.core.exceptions.WorkNotFound;
import io.mitenix.britero.services.WorkService;

public class WorkAction extends SetupApiAction {
    public WorkAction(ServiceSupplier serviceSupplier, MessageCarrier carrier) {
        super(serviceSupplier, carrier);
    }

    @Override
    public Action.Task<Input, Output> task() {
        return createTask((input, output) -> {
            try {
                output.work(workOf(input));
            } catch (WorkNotFound error) {
                output.error(error);
            }
        });
    }

    /**
     * The service is resolved on each call, and the name is passed on as received, so the matching
     * rule is the work service's own.
     */
    private Work workOf(Input input) throws WorkNotFound {
        WorkService service = serviceSupplier.service(WorkService.class);
        return service.work(input.name());
    }

    interface Input extends SetupApiAction.Input {
        String name();
    }

    interface Output extends BriteroAction.Output {
        void work(Work work);
    }
}
