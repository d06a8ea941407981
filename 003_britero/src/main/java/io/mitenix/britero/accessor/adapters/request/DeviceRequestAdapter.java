/*
 * Turns a Device into a JSON object holding its id and, under "user", the user's JSON as built by
 * UserRequestAdapter.
 */
package io.mitenix.britero.accessor.adapters.request;

import com.google.gson.JsonObject;

import io.mitenix.britero.accessor.core.Device;

public class DeviceRequestAdapter implements RequestAdapter<Device> {

	@Override
	public JsonObject adapt(Device object) {
		JsonObject result = new JsonObject();
		result.addProperty("id", object.id());
		result.add("user", new UserRequestAdapter().adapt(object.user()));
		return result;
	}
}
