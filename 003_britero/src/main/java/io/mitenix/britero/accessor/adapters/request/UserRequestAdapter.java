/*
 * Turns a User into a JSON object with a single username property, passed through encode from
 * RequestAdapter.
 */
package io.mitenix.britero.accessor.adapters.request;

import com.google.gson.JsonObject;

import io.mitenix.britero.accessor.core.User;

public class UserRequestAdapter implements RequestAdapter<User> {

	@Override
	public JsonObject adapt(User object) {
		JsonObject result = new JsonObject();
		result.addProperty("username", encode(object.username()));
		return result;
	}
}
