/*
 * Adapts a response JSON object to a User. The username is read from the "username" field on every
 * call instead of being copied up front.
 */
package io.mitenix.britero.accessor.adapters.response;

import com.google.gson.JsonObject;

import io.mitenix.britero.accessor.core.User;

public class UserResponseAdapter extends ObjectResponseAdapter<User> {

	@Override
	protected User adapt(JsonObject element) {
		return new User() {
			@Override
			public String username() {
				return element.get("username").getAsString();
			}
		};
	}
}
