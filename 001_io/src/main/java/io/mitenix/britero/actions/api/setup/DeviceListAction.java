/*
 * Lists registered devices, either for one named user or for all users, depending on whether the
 * request carries a username. The task dispatches on the operation string. Only "info" produces
 * output, and any other operation leaves the output untouched.
 */
package io.mitenix.britero.actions.api.setup;

import cotton.framework.actions.Action;
import cotton.framework.displays.MessageCarrier;
import cotton.framework.services.ServiceSupplier;

import io.mitenix.britero.Device;
import io.mitenix.britero.User;
import io.mitenix.britero.actions.BriteroAction;
import io.mitenix.britero.services.DeviceService;
import io.mitenix.britero.services.WorkForceService;

import java.util.List;

public class DeviceListAction extends SetupApiAction {

    public DeviceListAction(ServiceSupplier serviceSupplier, MessageCarrier carrier) {
        super(serviceSupplier, carrier);
    }

    @Override
    public Action.Task<Input, Output> task() {
        return createTask((input, output) -> {

            String operation = input.operation();

            if (operation.equals("info"))
                info(input, output);

        });
    }

    /**
     * Example: the username "ana" resolves to that agent and only its devices are listed. A
     * request with no username gives a null user and the unfiltered device list.
     */
    private void info(Input input, Output output) {
        DeviceService service = serviceSupplier.service(DeviceService.class);
        User user = userOf(input);
        output.deviceList(user != null ? service.devices(user) : service.devices());
    }

    /**
     * The agent found by the work-force service is cast to User, so a supplied username must
     * belong to an agent of that type.
     */
    private User userOf(Input input) {
        WorkForceService service = serviceSupplier.service(WorkForceService.class);
        if (input.username() == null)
            return null;
        return (User) service.agent(input.username());
    }

    public interface Input extends SetupApiAction.Input {
        String username();
    }

    public interface Output extends BriteroAction.Output {
        void deviceList(List<Device> deviceList);
    }

}
