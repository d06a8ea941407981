/*
 * Serializes an optional User.Identity as a JSON object with its authentication kind and username,
 * or as an empty object when the value is absent.
 */
package io.mitenix.britero.web.adapters.response;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.mitenix.britero.User;
import io.mitenix.britero.web.WebUrlResolver;
import io.mitenix.britero.web.adapters.ResponseAdapter;

import java.util.Optional;

public class IdentityResponseAdapter extends ResponseAdapter<User.Identity> {

    public IdentityResponseAdapter(WebUrlResolver resolver) {
        super(resolver);
    }

    @Override
    protected JsonElement adaptObject(Optional<User.Identity> value) {
        JsonObject result = new JsonObject();
        if (!value.isPresent()) return result;
        User.Identity identity = value.get();
        // The value is written through name(), so the field holds that name as a string rather
        // than a nested object.
        result.addProperty("authentication", identity.authentication().name());
        result.addProperty("username", identity.username());
        return result;
    }
}
