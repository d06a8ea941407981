/*
 * Registers a device identifier for a user through the device service. Both the id and the user
 * come straight from the request input, and the action replies "OK" once registration returns.
 */
package io.mitenix.britero.actions.api.setup;

import cotton.framework.actions.Action;
import cotton.framework.displays.MessageCarrier;
import cotton.framework.services.ServiceSupplier;

import io.mitenix.britero.User;
import io.mitenix.britero.actions.BriteroAction;
import io.mitenix.britero.services.DeviceService;

public class RegisterDeviceAction extends SetupApiAction {

    public RegisterDeviceAction(ServiceSupplier serviceSupplier, MessageCarrier carrier) {
        super(serviceSupplier, carrier);
    }

    @Override
    public Action.Task<Input, BriteroAction.Output> task() {
        return createTask((input, output) -> {
            DeviceService service = serviceSupplier.service(DeviceService.class);
            // No exception is caught here, so "OK" is written only when register completes without
            // throwing.
            service.register(input.id(), input.user());
            output.write("OK");
        });
    }

    public interface Input extends SetupApiAction.Input {
        String id();

        User user();
    }
}
