/*
 * Fetches a single user's token from a REST service, authenticating every call with the bearer
 * token given at construction. The constructors fix the base URL, the timeout and, in the
 * five-argument form only, an OutBox that stores requests that fail. Headers from addCommonHeader
 * and adapters registered through the two add methods shape each later call to getUserToken. That
 * method builds a GET request, runs it, turns the response body into a String and maps failures
 * onto four exception types.
 */
package io.mitenix.britero.box;

import com.google.gson.JsonDeserializer;
import com.google.gson.JsonSerializer;

import io.mitenix.alexandria.exceptions.AlexandriaException;
import io.mitenix.alexandria.exceptions.BadRequest;
import io.mitenix.alexandria.exceptions.InternalServerError;
import io.mitenix.alexandria.exceptions.NotFound;
import io.mitenix.alexandria.exceptions.Unauthorized;
import io.mitenix.alexandria.restaccessor.OutBox;
import io.mitenix.alexandria.restaccessor.RequestBuilder;
import io.mitenix.alexandria.restaccessor.Response;
import io.mitenix.alexandria.restaccessor.adapters.RequestAdapter;
import io.mitenix.alexandria.restaccessor.adapters.ResponseAdapter;
import io.mitenix.alexandria.restaccessor.core.RestAccessorNotifier;

import java.io.File;
import java.lang.reflect.Type;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class AdminTokensAccessor  {

	private final URL url;
	private final RestAccessorNotifier notifier = new RestAccessorNotifier();
	/**
	 * Used unless a constructor overrides it: 120000 ms is two minutes.
	 */
	private int timeoutMillis = 120000;
	/**
	 * Stays null unless the five-argument constructor runs, and then failed requests are not
	 * stored.
	 */
	private OutBox outBox = null;
	/**
	 * Keyed by header name, so adding the same name twice keeps only the last value.
	 */
	private Map<String,String> additionalHeaders = new HashMap<>();
	private final String token;

	public AdminTokensAccessor(URL url, String token) {
		this.url = url;
		this.token = token;
	}

	public AdminTokensAccessor(URL url, int timeoutMillis, String token) {
		this.url = url;
		this.timeoutMillis = timeoutMillis;
		this.token = token;
	}

	public AdminTokensAccessor(URL url, int timeoutMillis, File outBoxDirectory, int intervalRetrySeconds, String token) {
		this.url = url;
		this.timeoutMillis = timeoutMillis;
		this.outBox = new OutBox(outBoxDirectory, intervalRetrySeconds);
		this.token = token;
	}

	public void addCommonHeader(String name, String value) {
		additionalHeaders.put(name, value);
	}

	/**
	 * Calls a static method, so the serializer is registered on RequestAdapter itself and not on
	 * this instance.
	 */
	@SuppressWarnings("unused")
	public void addRequestSerializer(Type type, JsonSerializer<?> adapter) {
		RequestAdapter.addCustomAdapter(type, adapter);
	}

	@SuppressWarnings("unused")
	public void addResponseDeserializer(Type type, JsonDeserializer<?> adapter) {
		ResponseAdapter.addCustomAdapter(type, adapter);
	}

	public String getUserToken(String user) throws BadRequest, NotFound, Unauthorized, InternalServerError {
		final RequestBuilder builder = new RequestBuilder(url).timeOut(timeoutMillis);
		// Headers are copied when each request is built, so a header added later affects only
		// later calls.
		additionalHeaders.forEach((k, v) -> builder.headerParameter(k, v));

		final RequestBuilder.Request request = builder
				.bearerAuth(token)
				.build(RequestBuilder.Method.GET, "/admin/user/" + URLEncoder.encode(user, StandardCharsets.UTF_8).replace("+", "%20") + "/token");

		try {
			final Response response = request.execute();
			return ResponseAdapter.adapt(response.content(), String.class);
		} catch (AlexandriaException e) {
			// These three client-side errors reach the caller unchanged and are never stored in
			// the outbox.
			if (e instanceof BadRequest) throw (BadRequest) e;
			else if (e instanceof NotFound) throw (NotFound) e;
			else if (e instanceof Unauthorized) throw (Unauthorized) e;
			// Any other failure stores the request first, when an outbox exists, and then surfaces
			// as InternalServerError with the original message.
			if (outBox != null) outBox.push(request);
			throw new InternalServerError(e.message());
		}
	}

}
