/*
 * Device service that passes listing, registering and unregistering of devices, by id and user,
 * straight to the device provider, with no state or checks of its own.
 */
package io.mitenix.britero.web.services;

import io.mitenix.britero.Device;
import io.mitenix.britero.User;
import io.mitenix.britero.services.providers.DeviceProvider;

import java.util.List;

public class DeviceService implements io.mitenix.britero.services.DeviceService {
	private final DeviceProvider provider;

	public DeviceService(DeviceProvider provider) {
		this.provider = provider;
	}

	@Override
	public List<Device> devices() {
		return provider.devices();
	}

	@Override
	public List<Device> devices(User user) {
		return provider.devices(user);
	}

	@Override
	public Device register(String id, User user) {
		return provider.register(id, user);
	}

	@Override
	public void unRegister(String id, User user) {
		provider.unRegister(id, user);
	}
}
