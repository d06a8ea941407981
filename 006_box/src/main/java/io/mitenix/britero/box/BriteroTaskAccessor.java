/*
 * Client for a remote task service over REST: each public method builds a string parameter map,
 * sends one request to a path under the base URL held by the instance, and turns the reply into a
 * String, Boolean, Task or Resource. Properties and event types go out as JSON made by the writer
 * Gson, and task replies are read with the reader Gson; both handle Instant and Date as epoch
 * milliseconds. A RestfulFailure is mapped by its status code text to a checked exception, and any
 * code a method does not list becomes Unknown. The calls are independent and need no particular
 * order.
 */
package io.mitenix.britero.box;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;

import io.mitenix.alexandria.Resource;
import io.mitenix.alexandria.exceptions.BadRequest;
import io.mitenix.alexandria.exceptions.Conflict;
import io.mitenix.alexandria.exceptions.NotFound;
import io.mitenix.alexandria.exceptions.Unauthorized;
import io.mitenix.alexandria.exceptions.Unknown;
import io.mitenix.alexandria.logger.Logger;
import io.mitenix.alexandria.restaccessor.core.RestAccessor;
import io.mitenix.alexandria.restaccessor.core.RestAccessorNotifier;
import io.mitenix.alexandria.restaccessor.exceptions.RestfulFailure;
import io.mitenix.britero.box.schemas.RequestProperties;
import io.mitenix.britero.box.schemas.Task;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Instant;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BriteroTaskAccessor {
	private URL url;
	/**
	 * Static, so it is built once when the class loads and shared by every instance; it reads
	 * Instant and Date from JSON numbers of epoch milliseconds.
	 */
	private static Gson gsonReader = gsonReader();
	/**
	 * Counterpart of the reader: it writes Instant and Date as epoch-millisecond numbers, so
	 * values written here read back unchanged through gsonReader.
	 */
	private static Gson gsonWriter = gsonWriter();
	/**
	 * Each instance has its own RestAccessor, and every request goes through it with url as the
	 * base and a path under /api/tasks.
	 */
	private RestAccessor accessor = new RestAccessor();
	private RestAccessorNotifier notifier = new RestAccessorNotifier();

	/**
	 * url is stored as given, without checks, and is the base of every request.
	 */
	public BriteroTaskAccessor(URL url) {
		this.url = url;
	}

	/**
	 * Registers a new task by uploading document and preview with an optional token, properties
	 * and event types, and returns the reply body as text. A null token, properties or eventTypes
	 * leaves its key out, and an empty eventTypes list is also left out.
	 */
	public String putTask(String token, RequestProperties properties, Resource document, Resource preview, List<String> eventTypes) throws Unauthorized, Conflict, BadRequest, Unknown {
		try {
			// An anonymous HashMap whose initializer runs during this call; it holds a reference
			// to this accessor, so it can call encode and read the effectively final arguments.
			Map<String, String> parameters = new HashMap<String, String>() {{
				if (token != null) put("token", token);
				// The properties JSON is URL-encoded as UTF-8, so {"a":1} travels as
				// %7B%22a%22%3A1%7D, while eventTypes below is sent as raw JSON such as ["x","y"].
				if (properties != null) put("properties", encode(String.valueOf(gsonWriter.toJson(properties))));
				if (eventTypes != null && !eventTypes.isEmpty()) put("eventTypes", String.valueOf(gsonWriter.toJson(eventTypes)));
			}};
			return String.valueOf(accessor.put(url, "/api/tasks/register", parameters, Arrays.asList(document, preview)).content());
		} catch (RestfulFailure e) {
			// Status codes are compared as strings: "401" becomes Unauthorized, "409" Conflict,
			// "400" BadRequest, and any other code, such as "500", Unknown, each carrying the
			// failure's label.
			if (e.code().equals("401")) throw new Unauthorized(e.label());
			else if (e.code().equals("409")) throw new Conflict(e.label());
			else if (e.code().equals("400")) throw new BadRequest(e.label());
			else throw new Unknown(e.label());
		}
	}

	/**
	 * Works like putTask but sends to registerSignature and uploads three resources in the order
	 * document, signature, preview.
	 */
	public String putSignatureTask(String token, RequestProperties properties, Resource document, Resource signature, Resource preview, List<String> eventTypes) throws Unauthorized, BadRequest, Conflict, Unknown {
		try {
			Map<String, String> parameters = new HashMap<String, String>() {{
				if (token != null) put("token", token);
				if (properties != null) put("properties", encode(String.valueOf(gsonWriter.toJson(properties))));
				if (eventTypes != null && !eventTypes.isEmpty()) put("eventTypes", String.valueOf(gsonWriter.toJson(eventTypes)));
			}};
			return String.valueOf(accessor.put(url, "/api/tasks/registerSignature", parameters, Arrays.asList(document, signature, preview)).content());
		} catch (RestfulFailure e) {
			if (e.code().equals("401")) throw new Unauthorized(e.label());
			else if (e.code().equals("400")) throw new BadRequest(e.label());
			else if (e.code().equals("409")) throw new Conflict(e.label());
			else throw new Unknown(e.label());
		}
	}

	/**
	 * Fetches one task by id. The id is appended to the path as given, so task "42" requests
	 * /api/tasks/42, and the reply is parsed into a Task by the reader Gson.
	 */
	public Task getTask(String token, String task) throws Unauthorized, NotFound, BadRequest, Unknown {
		try {
			Map<String, String> parameters = new HashMap<String, String>() {{
				if (token != null) put("token", token);
			}};
			return gsonReader.fromJson(accessor.get(url, "/api/tasks/" + task, parameters).content(), Task.class);
		} catch (RestfulFailure e) {
			// Here "404" becomes NotFound, and "409" falls through to Unknown.
			if (e.code().equals("401")) throw new Unauthorized(e.label());
			else if (e.code().equals("404")) throw new NotFound(e.label());
			else if (e.code().equals("400")) throw new BadRequest(e.label());
			else throw new Unknown(e.label());
		}
	}

	/**
	 * Rejects a task and sends reason only when it is not null; the reply content is converted to
	 * the result with Boolean.valueOf.
	 */
	public Boolean postRejectTask(String token, String task, String reason) throws Unauthorized, NotFound, Unknown {
		try {
			Map<String, String> parameters = new HashMap<String, String>() {{
				if (token != null) put("token", token);
				if (reason != null) put("reason", reason);
			}};
			return Boolean.valueOf(accessor.post(url, "/api/tasks/" + task + "/reject", parameters).content());
		} catch (RestfulFailure e) {
			// Only 401 and 404 get their own exceptions here, so "400" or "409" end up as Unknown.
			if (e.code().equals("401")) throw new Unauthorized(e.label());
			else if (e.code().equals("404")) throw new NotFound(e.label());
			else throw new Unknown(e.label());
		}
	}

	/**
	 * Marks a task complete with a POST to /api/tasks/{task}/complete that carries only the token,
	 * and maps 401, 404, 409 and 400 to their own exceptions.
	 */
	public Boolean postCompleteTask(String token, String task) throws Unauthorized, NotFound, Conflict, BadRequest, Unknown {
		try {
			Map<String, String> parameters = new HashMap<String, String>() {{
				if (token != null) put("token", token);
			}};
			return Boolean.valueOf(accessor.post(url, "/api/tasks/" + task + "/complete", parameters).content());
		} catch (RestfulFailure e) {
			if (e.code().equals("401")) throw new Unauthorized(e.label());
			else if (e.code().equals("404")) throw new NotFound(e.label());
			else if (e.code().equals("409")) throw new Conflict(e.label());
			else if (e.code().equals("400")) throw new BadRequest(e.label());
			else throw new Unknown(e.label());
		}
	}

	/**
	 * Returns the task's document as the Resource the accessor downloads, with no JSON parsing.
	 */
	public Resource getTaskDocument(String token, String task) throws Unauthorized, NotFound, BadRequest, Unknown {
		try {
			Map<String, String> parameters = new HashMap<String, String>() {{
				if (token != null) put("token", token);
			}};
			return accessor.getResource(url, "/api/tasks/" + task + "/document", parameters);
		} catch (RestfulFailure e) {
			if (e.code().equals("401")) throw new Unauthorized(e.label());
			else if (e.code().equals("404")) throw new NotFound(e.label());
			else if (e.code().equals("400")) throw new BadRequest(e.label());
			else throw new Unknown(e.label());
		}
	}

	/**
	 * Uploads a document for the task. completed is sent as the text "true" or "false", and left
	 * out when null.
	 */
	public Boolean postTaskDocument(String token, String task, Resource document, Boolean completed) throws Unauthorized, NotFound, BadRequest, Unknown {
		try {
			Map<String, String> parameters = new HashMap<String, String>() {{
				if (token != null) put("token", token);
				if (completed != null) put("completed", String.valueOf(completed));
			}};
			return Boolean.valueOf(accessor.post(url, "/api/tasks/" + task + "/document", parameters, Arrays.asList(document)).content());
		} catch (RestfulFailure e) {
			if (e.code().equals("401")) throw new Unauthorized(e.label());
			else if (e.code().equals("404")) throw new NotFound(e.label());
			else if (e.code().equals("400")) throw new BadRequest(e.label());
			else throw new Unknown(e.label());
		}
	}

	/**
	 * URL-encodes value as UTF-8. If the encoding is reported as unsupported, the error is logged
	 * and an empty string is returned, so the caller still gets a non-null value.
	 */
	private String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			Logger.error(e.getMessage(), e);
			return "";
		}
	}

	/**
	 * The casts to raw JsonDeserializer let the lambdas be registered. Each lambda expects a JSON
	 * number, so 1500 becomes Instant.ofEpochMilli(1500) or new Date(1500).
	 */
	private static Gson gsonReader() {
		return new GsonBuilder().
				registerTypeAdapter(Instant.class, (JsonDeserializer) (json, type, jsonDeserializationContext) -> Instant.ofEpochMilli(json.getAsJsonPrimitive().getAsLong())).
				registerTypeAdapter(Date.class, (JsonDeserializer) (json, type, jsonDeserializationContext) -> new Date(json.getAsJsonPrimitive().getAsLong())).
				create();
	}

	/**
	 * An Instant one and a half seconds after the epoch is written as 1500, and a Date is written
	 * as its getTime().
	 */
	private static Gson gsonWriter() {
		return new GsonBuilder().
				registerTypeAdapter(Instant.class, (JsonSerializer) (source, type, context) -> new JsonPrimitive(((Instant) source).toEpochMilli())).
				registerTypeAdapter(Date.class, (JsonSerializer) (source, type, context) -> new JsonPrimitive(((Date) source).getTime())).
				create();
	}
}
