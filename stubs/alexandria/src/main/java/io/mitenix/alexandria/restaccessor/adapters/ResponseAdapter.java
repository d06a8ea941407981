// Stand-in for io.mitenix.alexandria.restaccessor.adapters.ResponseAdapter (Alexandria REST client), over gson: reads an
// answer's body as the given type. String is the body itself; Boolean is Boolean.valueOf(body); other types are JSON,
// with Instant and Date from epoch milliseconds and the deserializers registered here (shared by every accessor). An
// empty body gives null.
package io.mitenix.alexandria.restaccessor.adapters;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;

import java.lang.reflect.Type;
import java.time.Instant;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ResponseAdapter {
	private static final Map<Type, JsonDeserializer<?>> adapters = new ConcurrentHashMap<>();

	public static void addCustomAdapter(Type type, JsonDeserializer<?> adapter) {
		adapters.put(type, adapter);
	}

	public static <T> T adapt(String content, Class<T> type) {
		if (type == String.class) return type.cast(content);
		if (content == null || content.isEmpty()) return null;
		if (type == Boolean.class) return type.cast(Boolean.valueOf(content.trim()));
		GsonBuilder builder = new GsonBuilder()
				.registerTypeAdapter(Instant.class, (JsonDeserializer<Instant>) (json, t, context) -> Instant.ofEpochMilli(json.getAsLong()))
				.registerTypeAdapter(Date.class, (JsonDeserializer<Date>) (json, t, context) -> new Date(json.getAsLong()));
		adapters.forEach(builder::registerTypeAdapter);
		return builder.create().fromJson(content, type);
	}
}
