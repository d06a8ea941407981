/*
 * Removes a device identifier's registration for a user through the device service, as the
 * counterpart of RegisterDeviceAction. It replies "OK" once unRegister returns.
 */
package io.mitenix.britero.actions.api.setup;

import cotton.framework.actions.Action;
import cotton.framework.displays.MessageCarrier;
import cotton.framework.services.ServiceSupplier;

import io.mitenix.britero.User;
import io.mitenix.britero.actions.BriteroAction;
import io.mitenix.britero.services.DeviceService;

public class UnRegisterDeviceAction extends SetupApiAction {

    public UnRegisterDeviceAction(ServiceSupplier serviceSupplier, MessageCarrier carrier) {
        super(serviceSupplier, carrier);
    }

    @Override
    public Action.Task<Input, BriteroAction.Output> task() {
        return createTask((input, output) -> {
            DeviceService service = serviceSupplier.service(DeviceService.class);
            // Takes the same id and user pair as registration. Nothing is caught, so an exception
            // from unRegister propagates and "OK" is not written.
            service.unRegister(input.id(), input.user());
            output.write("OK");
        });
    }

    public interface Input extends SetupApiAction.Input {
        String id();

        User user();
    }
}
