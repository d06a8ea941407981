/*
 * Answers a setup API request with the list of currently active works. The list comes from the
 * work service's activeWorks result and is passed unchanged to the output's workList callback.
 */
package io.mitenix.britero.actions.api.setup;

import cotton.framework.actions.Action;
import cotton.framework.displays.MessageCarrier;
import cotton.framework.services.ServiceSupplier;

import io.mitenix.britero.Work;
import io.mitenix.britero.actions.BriteroAction;
import io.mitenix.britero.services.WorkService;

import java.util.List;

public class ActiveWorkListAction extends SetupApiAction {
    public ActiveWorkListAction(ServiceSupplier serviceSupplier, MessageCarrier carrier) {
        super(serviceSupplier, carrier);
    }

    @Override
    public Action.Task<Input, Output> task() {
        return createTask((input, output) -> {
            // The service is fetched from the supplier on every run rather than kept in a field;
            // items() unwraps the active-works result into the list that Output.workList expects.
            WorkService service = serviceSupplier.service(WorkService.class);
            output.workList(service.activeWorks().items());
        });
    }

    public interface Output extends BriteroAction.Output {
        void workList(List<Work> works);
    }
}
