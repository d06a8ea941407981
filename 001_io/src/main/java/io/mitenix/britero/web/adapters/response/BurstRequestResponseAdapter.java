/*
 * Renders a BurstRequest as a JSON object with its name, label and description.
 */
package io.mitenix.britero.web.adapters.response;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.mitenix.britero.BurstRequest;
import io.mitenix.britero.web.WebUrlResolver;
import io.mitenix.britero.web.adapters.ResponseAdapter;

import java.util.Optional;

public class BurstRequestResponseAdapter extends ResponseAdapter<BurstRequest> {

    public BurstRequestResponseAdapter(WebUrlResolver resolver) {
        super(resolver);
    }

    @Override
    protected JsonElement adaptObject(Optional<BurstRequest> requestOptional) {
        JsonObject result = new JsonObject();
        // An absent request yields an empty object.
        if (!requestOptional.isPresent()) return result;
        BurstRequest request = requestOptional.get();
        // When a request is present, its fields go into this separate object, which is returned,
        // so result is returned only in the absent case.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("name", request.name());
        jsonObject.addProperty("label", request.label());
        jsonObject.addProperty("description", request.description());
        return jsonObject;
    }

}
