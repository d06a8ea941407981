/*
 * Serializes an optional Page into a JSON object carrying its name, label and content, and returns
 * an empty object when no page is present.
 */
package io.mitenix.britero.web.adapters.response;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.mitenix.britero.Page;
import io.mitenix.britero.web.WebUrlResolver;
import io.mitenix.britero.web.adapters.ResponseAdapter;

import java.util.Optional;

public class PageResponseAdapter extends ResponseAdapter<Page> {

	public PageResponseAdapter(WebUrlResolver resolver) {
		super(resolver);
	}

	@Override
	protected JsonElement adaptObject(Optional<Page> value) {
		JsonObject result = new JsonObject();
		if (!value.isPresent()) return result;
		Page page = value.get();
		result.addProperty("name", page.name());
		result.addProperty("label", page.label());
		// Content is passed through as a plain string, with no URL resolution of the kind applied
		// to image fields.
		result.addProperty("content", page.content());
		return result;
	}
}
