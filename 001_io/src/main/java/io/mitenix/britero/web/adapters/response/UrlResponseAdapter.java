/*
 * Serializes an optional URL as a JSON string produced by the resolver's resourceUrl, or as an
 * empty JSON object when absent.
 */
package io.mitenix.britero.web.adapters.response;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import io.mitenix.britero.web.WebUrlResolver;
import io.mitenix.britero.web.adapters.ResponseAdapter;

import java.net.URL;
import java.util.Optional;

public class UrlResponseAdapter extends ResponseAdapter<URL> {

	public UrlResponseAdapter(WebUrlResolver resolver) {
		super(resolver);
	}

	@Override
	protected JsonElement adaptObject(Optional<URL> value) {
		JsonObject result = new JsonObject();
		if (!value.isPresent()) return result;
		URL url = value.get();
		// The raw URL is not written; the string always comes from resolver.resourceUrl.
		return new JsonPrimitive(resolver.resourceUrl(url));
	}
}
