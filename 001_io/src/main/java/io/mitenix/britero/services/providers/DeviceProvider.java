/*
 * Contract for listing devices, overall or per user, and for registering or unregistering a device
 * id on behalf of a user.
 */
package io.mitenix.britero.services.providers;

import io.mitenix.britero.Device;
import io.mitenix.britero.User;

import java.util.List;

public interface DeviceProvider extends Provider {

	List<Device> devices();

	List<Device> devices(User user);

	Device register(String id, User user);

	void unRegister(String id, User user);
}
