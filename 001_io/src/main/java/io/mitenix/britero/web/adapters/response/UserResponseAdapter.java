/*
 * Extends the agent JSON built by AgentResponseAdapter with a user's username, full name and
 * resolved photo URL.
 */
package io.mitenix.britero.web.adapters.response;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.mitenix.britero.User;
import io.mitenix.britero.services.WorkForceService;
import io.mitenix.britero.web.WebUrlResolver;

import java.util.Optional;

public class UserResponseAdapter extends AgentResponseAdapter<User> {

    public UserResponseAdapter(WebUrlResolver resolver, WorkForceService service) {
        super(resolver, service);
    }

    @Override
    protected JsonElement adaptObject(Optional<User> value) {
        // The cast happens before the presence check, so the parent's result must be a JsonObject,
        // or null, even for an absent user.
        JsonObject result = (JsonObject) super.adaptObject(value);
        if (!value.isPresent()) return result;
        User user = value.get();
        // The "username" key is filled from user.name().
        result.addProperty("username", user.name());
        result.addProperty("fullName", user.fullName());
        result.addProperty("photo", resolver.resourceUrl(user.photo()));
        return result;
    }
}
