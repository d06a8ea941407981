/*
 * Adapts a response JSON object to a UserInfo view whose getters read the object's fields anew on
 * every call. The mapping is: "name" gives the username, "title" the full name, "image" the photo
 * URL, and "email", "language" and "roleList" map to the getters of the same name.
 */
package io.mitenix.britero.accessor.alexandria.adapters.response;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import io.mitenix.alexandria.ui.services.auth.UserInfo;
import io.mitenix.britero.accessor.adapters.response.ObjectResponseAdapter;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class UserInfoResponseAdapter extends ObjectResponseAdapter<UserInfo> {

	@Override
	protected UserInfo adapt(JsonObject element) {
		return new UserInfo() {
			@Override
			public String username() {
				return element.get("name").getAsString();
			}

			@Override
			public String fullName() {
				return element.get("title").getAsString();
			}

			@Override
			public URL photo() {
				// A malformed image URL gives null instead of an exception.
				try {
					return new URL(element.get("image").getAsString());
				} catch (MalformedURLException e) {
					return null;
				}
			}

			@Override
			public String email() {
				return element.get("email").getAsString();
			}

			@Override
			public String language() {
				return element.get("language").getAsString();
			}

			@Override
			public List<String> roleList() {
				// A missing roleList field gives an empty list. Each call builds a new list, so
				// changing it does not touch the JSON.
				JsonArray roleList = element.getAsJsonArray("roleList");
				List<String> result = new ArrayList<>();
				if (roleList == null) return result;
				roleList.forEach(role -> result.add(role.getAsString()));
				return result;
			}
		};
	}
}
