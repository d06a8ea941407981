/*
 * Serializes an optional Language into a JSON object holding its code and label; an absent value
 * becomes an empty object, so the result is always an object.
 */
package io.mitenix.britero.web.adapters.response;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.mitenix.britero.core.Language;
import io.mitenix.britero.web.WebUrlResolver;
import io.mitenix.britero.web.adapters.ResponseAdapter;

import java.util.Optional;

public class LanguageResponseAdapter extends ResponseAdapter<Language> {

	public LanguageResponseAdapter(WebUrlResolver resolver) {
		super(resolver);
	}

	@Override
	protected JsonElement adaptObject(Optional<Language> value) {
		JsonObject result = new JsonObject();
		// Returning early keeps the output an object with no keys, not JSON null.
		if (!value.isPresent()) return result;
		Language language = value.get();
		result.addProperty("code", language.code());
		result.addProperty("label", language.label());
		return result;
	}
}
