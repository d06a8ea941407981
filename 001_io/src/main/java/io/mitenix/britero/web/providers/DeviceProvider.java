/*
 * Lists, registers and unregisters devices stored on the platform, matching owners by user name. A
 * device is created under devices/<id> with the id as its name, and removal deletes a device only
 * when it belongs to the given user.
 */
package io.mitenix.britero.web.providers;

import cotton.framework.Context;

import io.mitenix.britero.Britero;
import io.mitenix.britero.Device;
import io.mitenix.britero.User;

import java.util.List;
import java.util.stream.Collectors;

public class DeviceProvider extends Provider implements io.mitenix.britero.services.providers.DeviceProvider {

    private static final String DeviceDirectory = "devices/%s";

    public DeviceProvider(Britero platform, Context context) {
        super(platform, context);
    }

    @Override
    public List<Device> devices() {
        // Returns a new list collected from the platform's devices, so callers can change it
        // without touching the platform list.
        return platform.deviceList().stream().collect(Collectors.toList());
    }

    @Override
    public List<Device> devices(User user) {
        return platform.deviceList().stream().filter(d -> d.user().name().equals(user.name())).collect(Collectors.toList());
    }

    @Override
    public Device register(String id, User user) {
        // For id d1 the device is stored in directory devices/d1 and bound to the given user.
        return platform.create(directoryFor(id), id).device(user);
    }

    private String directoryFor(String id) {
        return String.format(DeviceDirectory, id);
    }

    @Override
    public void unRegister(String id, User user) {
        // Lookup ignores case; unknown ids and devices of another user are ignored.
        Device briteroDevice = find(id);
        if (briteroDevice == null || !briteroDevice.user().name().equals(user.name())) return;
        briteroDevice.delete();
    }

    private Device find(String id) {
        return platform.deviceList().stream().filter(d -> d.name().equalsIgnoreCase(id)).findFirst().orElse(null);
    }

}
