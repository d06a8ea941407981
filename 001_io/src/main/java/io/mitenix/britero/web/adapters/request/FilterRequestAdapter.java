/*
 * Turns a JSON object with code and values fields into a Filter view that reads the object again
 * on each call.
 */
package io.mitenix.britero.web.adapters.request;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.mitenix.britero.core.Filter;
import io.mitenix.britero.web.adapters.RequestAdapter;

import java.util.ArrayList;
import java.util.List;

public class FilterRequestAdapter extends RequestAdapter<Filter> {
    protected Filter adaptObject(JsonElement jsonElement) {
        // The element must be a JSON object, or the cast throws ClassCastException; code must also
        // be present, because get returns null for a missing key.
        JsonObject filter = (JsonObject) jsonElement;
        return new Filter() {
            @Override
            public String code() {
                return filter.get("code").getAsString();
            }

            @Override
            public List<String> values() {
                // Each call builds a fresh list: for example, {"values":["a","b"]} yields [a, b].
                JsonArray values = filter.get("values").getAsJsonArray();
                List<String> result = new ArrayList<>();
                values.forEach(v -> result.add(v.getAsString()));
                return result;
            }
        };
    }
}
