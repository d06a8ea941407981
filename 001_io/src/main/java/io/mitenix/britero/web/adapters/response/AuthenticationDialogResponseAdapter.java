/*
 * Renders a Dialog as a JSON object holding its name and its HTML delegate URL.
 */
package io.mitenix.britero.web.adapters.response;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.mitenix.britero.core.Dialog;
import io.mitenix.britero.web.WebUrlResolver;
import io.mitenix.britero.web.adapters.ResponseAdapter;

import java.net.URL;
import java.util.Optional;

public class AuthenticationDialogResponseAdapter extends ResponseAdapter<Dialog> {

    public AuthenticationDialogResponseAdapter(WebUrlResolver resolver) {
        super(resolver);
    }

    @Override
    protected JsonElement adaptObject(Optional<Dialog> value) {
        JsonObject result = new JsonObject();
        // An absent dialog yields an empty object.
        if (!value.isPresent()) return result;
        Dialog dialog = value.get();
        URL url = dialog.delegateUrl(Dialog.Language.Html);
        result.addProperty("name", dialog.name());
        // A dialog without an HTML delegate gets a JSON null delegateUrl, which avoids calling
        // toString on null.
        result.addProperty("delegateUrl", url != null ? url.toString() : null);
        return result;
    }
}
