/*
 * Builds a T from one JSON object, whatever form the input comes in: text is parsed, a JsonObject
 * is used as it is, and any other object is first turned into a JSON tree by Gson. Subclasses
 * supply only the JsonObject case, and lists are read as arrays of such objects.
 */
package io.mitenix.britero.accessor.adapters.response;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the adapters that read one JSON object into a T; lists are JSON arrays of such objects.
 */
public abstract class ObjectResponseAdapter<T> implements ResponseAdapter<T> {

	protected abstract T adapt(JsonObject element);

	@Override
	public T adapt(String json) {
		return adapt(JsonParser.parseString(json).getAsJsonObject());
	}

	@Override
	public T adapt(Object object) {
		if (object instanceof JsonObject) return adapt((JsonObject) object);
		if (object instanceof String) return adapt((String) object);
		// Any other object goes through Gson. One that does not serialize to a JSON object makes
		// getAsJsonObject throw.
		return adapt(new Gson().toJsonTree(object).getAsJsonObject());
	}

	@Override
	public List<T> adaptList(String json) {
		List<T> result = new ArrayList<>();
		// Every element must be an object. An empty array gives an empty list.
		for (JsonElement element : JsonParser.parseString(json).getAsJsonArray()) result.add(adapt(element.getAsJsonObject()));
		return result;
	}
}
