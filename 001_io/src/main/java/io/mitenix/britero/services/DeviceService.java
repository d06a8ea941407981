/*
 * Looks up devices, all or those of one user, and registers or unregisters a device id for a user.
 */
package io.mitenix.britero.services;

import cotton.framework.services.Service;

import io.mitenix.britero.Device;
import io.mitenix.britero.User;

import java.util.List;

public interface DeviceService extends Service {

	List<Device> devices();

	List<Device> devices(User user);

	Device register(String id, User user);

	void unRegister(String id, User user);
}
