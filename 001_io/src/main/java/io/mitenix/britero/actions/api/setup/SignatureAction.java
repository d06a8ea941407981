/*
 * Replies "OK" to each request through the shared output, with a task that succeeds for any input
 * that reaches it.
 */
package io.mitenix.britero.actions.api.setup;

import cotton.framework.actions.Action;
import cotton.framework.displays.MessageCarrier;
import cotton.framework.services.ServiceSupplier;

import io.mitenix.britero.actions.BriteroAction;

public class SignatureAction extends SetupApiAction {

    public SignatureAction(ServiceSupplier serviceSupplier, MessageCarrier carrier) {
        super(serviceSupplier, carrier);
    }

    @Override
    public Action.Task<Input, BriteroAction.Output> task() {
        return createTask((input, output) -> {
            output.write("OK");
        });
    }

    interface Input extends SetupApiAction.Input {
        String signature();
        String hash();
    }

}
