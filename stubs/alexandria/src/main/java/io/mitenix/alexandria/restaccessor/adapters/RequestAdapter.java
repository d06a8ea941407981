// Stand-in for io.mitenix.alexandria.restaccessor.adapters.RequestAdapter (Alexandria REST client), over gson: the text
// a request carries for a value. A String goes as it is; anything else as JSON, with Instant and Date as epoch
// milliseconds and the serializers registered here (shared by every accessor).
package io.mitenix.alexandria.restaccessor.adapters;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.time.Instant;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RequestAdapter {
	private static final Map<Type, JsonSerializer<?>> adapters = new ConcurrentHashMap<>();

	public static void addCustomAdapter(Type type, JsonSerializer<?> adapter) {
		adapters.put(type, adapter);
	}

	public static String adapt(Object value) {
		if (value instanceof String) return (String) value;
		GsonBuilder builder = new GsonBuilder()
				.registerTypeAdapter(Instant.class, (JsonSerializer<Instant>) (instant, type, context) -> new JsonPrimitive(instant.toEpochMilli()))
				.registerTypeAdapter(Date.class, (JsonSerializer<Date>) (date, type, context) -> new JsonPrimitive(date.getTime()));
		adapters.forEach(builder::registerTypeAdapter);
		return builder.create().toJson(value);
	}
}
