/*
 * Common base for the setup API actions. It forwards the service supplier and message carrier to
 * ApiAction, marks its subclasses as Secure, and fixes an Input whose operation string the
 * subclasses use to choose what to do.
 */
package io.mitenix.britero.actions.api.setup;

import cotton.framework.displays.MessageCarrier;
import cotton.framework.security.Secure;
import cotton.framework.services.ServiceSupplier;

import io.mitenix.britero.actions.api.ApiAction;

public abstract class SetupApiAction extends ApiAction implements Secure {

    public SetupApiAction(ServiceSupplier serviceSupplier, MessageCarrier carrier) {
        super(serviceSupplier, carrier);
    }

    public interface Input extends ApiAction.Input {
        @Override
        String operation();
    }
}
