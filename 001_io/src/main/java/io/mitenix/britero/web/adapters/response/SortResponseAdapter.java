/*
 * Serializes an optional Sort as a JSON string taken from its toString(); an absent value becomes
 * an empty JSON object.
 */
package io.mitenix.britero.web.adapters.response;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import io.mitenix.britero.core.Sort;
import io.mitenix.britero.web.WebUrlResolver;
import io.mitenix.britero.web.adapters.ResponseAdapter;

import java.util.Optional;

public class SortResponseAdapter extends ResponseAdapter<Sort> {

	public SortResponseAdapter(WebUrlResolver resolver) {
		super(resolver);
	}

	@Override
	protected JsonElement adaptObject(Optional<Sort> value) {
		JsonObject result = new JsonObject();
		if (!value.isPresent()) return result;
		Sort sort = value.get();
		// The object built above is returned only when the value is absent; a present sort becomes
		// a bare string primitive.
		return new JsonPrimitive(sort.toString());
	}
}
