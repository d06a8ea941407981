/*
 * Answers every request with "OK" without reading the input, so a caller can check that the setup
 * API responds.
 */
package io.mitenix.britero.actions.api.setup;

import cotton.framework.actions.Action;
import cotton.framework.displays.MessageCarrier;
import cotton.framework.services.ServiceSupplier;

import io.mitenix.britero.actions.BriteroAction;

public class PingAction extends SetupApiAction {

    public PingAction(ServiceSupplier serviceSupplier, MessageCarrier carrier) {
        super(serviceSupplier, carrier);
    }

    @Override
    public Action.Task<Input, BriteroAction.Output> task() {
        return createTask((input, output) -> {
            output.write("OK");
        });
    }

}
