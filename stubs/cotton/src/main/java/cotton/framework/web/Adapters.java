// Stand-in plumbing of Cotton's web server: the request and response adapters registered by name, and the
// conversions of request values and response objects that use them.
package cotton.framework.web;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import cotton.framework.actions.RequestAdapter;
import cotton.framework.actions.ResponseAdapter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Adapters {
	private final Map<String, RequestAdapter<?>> requestAdapters = new ConcurrentHashMap<>();
	private final Map<String, ResponseAdapter<?>> responseAdapters = new ConcurrentHashMap<>();

	void addRequest(RequestAdapter<?> adapter, String... names) {
		for (String name : names) requestAdapters.put(name, adapter);
	}

	void addResponse(ResponseAdapter<?> adapter, String... names) {
		for (String name : names) responseAdapters.put(name, adapter);
	}

	/**
	 * A push message: {"name": message, "parameters": {...}}. A Map gives the parameters; any other value
	 * v gives {message: v}. Each parameter goes through the response adapter named after its key.
	 */
	public String message(String message, Object parameters) {
		JsonObject result = new JsonObject();
		result.addProperty("name", message);
		result.add("parameters", plain(parameters instanceof Map ? parameters : Collections.singletonMap(message, parameters)));
		return result.toString();
	}

	/**
	 * The value of an input method: strings as they come, numbers and booleans converted, anything else
	 * through the request adapter of the method name, else of the type, else read as JSON. An empty value
	 * is no value, but for strings.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	Object fromRequest(String name, String value, Class<?> type, Type genericType) {
		if (type == String.class) return value;
		if (value == null || value.isEmpty()) return primitiveDefault(type);
		if (type == Integer.class || type == int.class) return Integer.valueOf(value);
		if (type == Long.class || type == long.class) return Long.valueOf(value);
		if (type == Boolean.class || type == boolean.class) return Boolean.valueOf(value);
		boolean isList = List.class.isAssignableFrom(type);
		RequestAdapter adapter = requestAdapters.get(name);
		if (adapter == null) adapter = requestAdapterFor(isList ? classOf(elementType(genericType)) : type);
		if (adapter != null) return isList ? adapter.adaptList(value) : adapter.adapt(value);
		try {
			return new Gson().fromJson(value, genericType);
		} catch (RuntimeException e) {
			return null;
		}
	}

	/**
	 * The argument of an output method as JSON text: through the response adapter of the method name,
	 * else of the declared type (of the elements, for a list), else plain JSON.
	 */
	String toResponse(String name, Object value, Type genericType) {
		ResponseAdapter<?> adapter = responseAdapters.get(name);
		Class<?> type = classOf(genericType);
		if (adapter == null) adapter = responseAdapterFor(List.class.isAssignableFrom(type) ? classOf(elementType(genericType)) : type);
		JsonElement result = adapter != null ? adapt(adapter, value) : null;
		return (result != null ? result : plain(value)).toString();
	}

	private JsonElement toJson(String name, Object value) {
		ResponseAdapter<?> adapter = responseAdapters.get(name);
		JsonElement result = adapter != null ? adapt(adapter, value) : null;
		return result != null ? result : plain(value);
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private JsonElement adapt(ResponseAdapter adapter, Object value) {
		String text;
		try {
			text = value instanceof List ? adapter.adaptList((List) value) : adapter.adapt(value);
		} catch (ClassCastException e) {
			return null;
		}
		try {
			return JsonParser.parseString(text);
		} catch (RuntimeException e) {
			return new JsonPrimitive(text);
		}
	}

	private JsonElement plain(Object value) {
		if (value == null) return JsonNull.INSTANCE;
		if (value instanceof JsonElement) return (JsonElement) value;
		if (value instanceof Boolean) return new JsonPrimitive((Boolean) value);
		if (value instanceof Number) return new JsonPrimitive((Number) value);
		if (value instanceof Enum) return new JsonPrimitive(((Enum<?>) value).name());
		if (value instanceof Map) {
			JsonObject result = new JsonObject();
			((Map<?, ?>) value).forEach((key, item) -> result.add(String.valueOf(key), toJson(String.valueOf(key), item)));
			return result;
		}
		if (value instanceof Collection) {
			JsonArray result = new JsonArray();
			((Collection<?>) value).forEach(item -> result.add(plain(item)));
			return result;
		}
		return new JsonPrimitive(String.valueOf(value));
	}

	private RequestAdapter<?> requestAdapterFor(Class<?> type) {
		RequestAdapter<?> result = null;
		Class<?> resultType = null;
		for (RequestAdapter<?> adapter : requestAdapters.values()) {
			Class<?> adapted = adaptedType(adapter.getClass(), RequestAdapter.class);
			if (adapted == null || !type.isAssignableFrom(adapted)) continue;
			if (resultType == null || adapted.isAssignableFrom(resultType)) {
				result = adapter;
				resultType = adapted;
			}
		}
		return result;
	}

	private ResponseAdapter<?> responseAdapterFor(Class<?> type) {
		ResponseAdapter<?> result = null;
		Class<?> resultType = null;
		for (ResponseAdapter<?> adapter : responseAdapters.values()) {
			Class<?> adapted = adaptedType(adapter.getClass(), ResponseAdapter.class);
			if (adapted == null || !adapted.isAssignableFrom(type)) continue;
			if (resultType == null || resultType.isAssignableFrom(adapted)) {
				result = adapter;
				resultType = adapted;
			}
		}
		return result;
	}

	/**
	 * The class an adapter is written for (its type argument of the contract), or null if unknown.
	 */
	private static Class<?> adaptedType(Type type, Class<?> contract) {
		Class<?> raw = classOf(type);
		Map<TypeVariable<?>, Type> bindings = new HashMap<>();
		if (type instanceof ParameterizedType) {
			Type[] arguments = ((ParameterizedType) type).getActualTypeArguments();
			for (int i = 0; i < arguments.length; i++) bindings.put(raw.getTypeParameters()[i], arguments[i]);
		}
		if (raw == contract) {
			Class<?> result = classOf(bindings.get(contract.getTypeParameters()[0]));
			return result == Object.class ? null : result;
		}
		List<Type> parents = new ArrayList<>(Arrays.asList(raw.getGenericInterfaces()));
		if (raw.getGenericSuperclass() != null) parents.add(raw.getGenericSuperclass());
		for (Type parent : parents) {
			Class<?> result = adaptedType(substitute(parent, bindings), contract);
			if (result != null) return result;
		}
		return null;
	}

	private static Type substitute(Type parent, Map<TypeVariable<?>, Type> bindings) {
		if (!(parent instanceof ParameterizedType)) return parent;
		ParameterizedType parameterized = (ParameterizedType) parent;
		Type[] arguments = Arrays.stream(parameterized.getActualTypeArguments()).map(a -> bindings.getOrDefault(a, a)).toArray(Type[]::new);
		return new ParameterizedType() {
			public Type[] getActualTypeArguments() {
				return arguments;
			}

			public Type getRawType() {
				return parameterized.getRawType();
			}

			public Type getOwnerType() {
				return parameterized.getOwnerType();
			}
		};
	}

	static Class<?> classOf(Type type) {
		if (type instanceof Class) return (Class<?>) type;
		if (type instanceof ParameterizedType) return (Class<?>) ((ParameterizedType) type).getRawType();
		if (type instanceof TypeVariable) return classOf(((TypeVariable<?>) type).getBounds()[0]);
		if (type instanceof WildcardType) return classOf(((WildcardType) type).getUpperBounds()[0]);
		return Object.class;
	}

	private static Type elementType(Type listType) {
		return listType instanceof ParameterizedType ? ((ParameterizedType) listType).getActualTypeArguments()[0] : Object.class;
	}

	private static Object primitiveDefault(Class<?> type) {
		if (type == int.class) return 0;
		if (type == long.class) return 0L;
		if (type == boolean.class) return false;
		return null;
	}
}
