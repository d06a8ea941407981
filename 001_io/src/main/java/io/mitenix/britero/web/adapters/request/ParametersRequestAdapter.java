/*
 * Wraps a JSON object as a Parameter whose name and value are read from it on each call.
 */
package io.mitenix.britero.web.adapters.request;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.mitenix.britero.core.Parameter;
import io.mitenix.britero.web.adapters.RequestAdapter;

public class ParametersRequestAdapter extends RequestAdapter<Parameter> {
    protected Parameter adaptObject(JsonElement jsonElement) {
        JsonObject parameter = (JsonObject) jsonElement;
        return new Parameter() {
            @Override
            public String name() {
                return parameter.get("name").getAsString();
            }

            @Override
            public String value() {
                JsonElement value = parameter.get("value");
                // A missing value key gives null rather than failing, so value is optional while
                // name is required.
                return value != null ? value.getAsString() : null;
            }
        };
    }
}
