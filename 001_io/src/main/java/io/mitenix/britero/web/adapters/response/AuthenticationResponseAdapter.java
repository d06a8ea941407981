/*
 * Renders an Authentication as a JSON object of its name, label, icon, and registration and
 * remember flags, plus a nested configuration whose parameters become an array of name/value
 * objects. The helpers build that nesting from the inside out: adaptConfiguration calls
 * adaptParameters, which calls adaptParameter for each entry.
 */
package io.mitenix.britero.web.adapters.response;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.mitenix.britero.core.Authentication;
import io.mitenix.britero.core.Parameter;
import io.mitenix.britero.web.WebUrlResolver;
import io.mitenix.britero.web.adapters.ResponseAdapter;

import java.util.List;
import java.util.Optional;

public class AuthenticationResponseAdapter extends ResponseAdapter<Authentication> {

    public AuthenticationResponseAdapter(WebUrlResolver resolver) {
        super(resolver);
    }

    @Override
    protected JsonElement adaptObject(Optional<Authentication> value) {
        JsonObject result = new JsonObject();
        if (!value.isPresent()) return result;
        Authentication authentication = value.get();
        result.addProperty("name", authentication.name());
        result.addProperty("label", authentication.label());
        // The icon must be non-null, since toString is called on it directly.
        result.addProperty("icon", authentication.icon().toString());
        result.addProperty("register", authentication.allowRegistration());
        result.addProperty("remember", authentication.allowRemember());
        result.add("configuration", adaptConfiguration(authentication.configuration()));
        return result;
    }

    private JsonElement adaptConfiguration(Authentication.Configuration configuration) {
        JsonObject result = new JsonObject();
        // A null configuration becomes {} with no parameters key, so clients must handle both
        // shapes.
        if (configuration == null) return result;
        result.add("parameters", adaptParameters(configuration.parameters()));
        return result;
    }

    private JsonArray adaptParameters(List<Parameter> parameters) {
        JsonArray result = new JsonArray();
        for (Parameter parameter : parameters) {
            result.add(adaptParameter(parameter));
        }
        return result;
    }

    private JsonElement adaptParameter(Parameter parameter) {
        JsonObject result = new JsonObject();
        result.addProperty("name", parameter.name());
        // A null parameter value is stored as JSON null: for example, name "realm" with no value
        // gives {"name":"realm","value":null}.
        result.addProperty("value", parameter.value());
        return result;
    }
}
