/*
 * Wraps five token-based calls to a remote HTTP service: a validity check, an info lookup, a
 * current-user lookup, an invalidation and a logout. Each call builds a new request from the fixed
 * base URL, the shared timeout and the shared header map, appends the token to a fixed path,
 * executes it and converts the response body through ResponseAdapter. Certain AlexandriaException
 * subtypes pass through unchanged. Any other failure is pushed to the OutBox when one is
 * configured, then rethrown as InternalServerError.
 */
package io.mitenix.britero.box;

import com.google.gson.JsonDeserializer;
import com.google.gson.JsonSerializer;

import io.mitenix.alexandria.exceptions.AlexandriaException;
import io.mitenix.alexandria.exceptions.Conflict;
import io.mitenix.alexandria.exceptions.InternalServerError;
import io.mitenix.alexandria.exceptions.Unauthorized;
import io.mitenix.alexandria.restaccessor.OutBox;
import io.mitenix.alexandria.restaccessor.RequestBuilder;
import io.mitenix.alexandria.restaccessor.Response;
import io.mitenix.alexandria.restaccessor.adapters.RequestAdapter;
import io.mitenix.alexandria.restaccessor.adapters.ResponseAdapter;
import io.mitenix.alexandria.restaccessor.core.RestAccessorNotifier;
import io.mitenix.britero.box.schemas.BriteroInfo;
import io.mitenix.britero.box.schemas.UserInfo;

import java.io.File;
import java.lang.reflect.Type;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * REST client for the Britero info API; each call builds a fresh request from the base URL.
 */
public class BriteroInfoAccessor {

	private final URL url;
	private final RestAccessorNotifier notifier = new RestAccessorNotifier();
	/**
	 * Defaults to 120000 ms (120 seconds) when the one-argument constructor is used.
	 */
	private int timeoutMillis = 120000;
	/**
	 * Stays null unless the four-argument constructor runs; every catch block checks it, so failed
	 * requests are queued only when an OutBox exists.
	 */
	private OutBox outBox = null;
	/**
	 * Copied onto every request built after an entry is added; putting a name again replaces its
	 * earlier value.
	 */
	private Map<String, String> additionalHeaders = new HashMap<>();

	public BriteroInfoAccessor(URL url) {
		this.url = url;
	}

	public BriteroInfoAccessor(URL url, int timeoutMillis) {
		this.url = url;
		this.timeoutMillis = timeoutMillis;
	}

	/**
	 * The directory and the retry interval are handed straight to the new OutBox.
	 */
	public BriteroInfoAccessor(URL url, int timeoutMillis, File outBoxDirectory, int intervalRetrySeconds) {
		this.url = url;
		this.timeoutMillis = timeoutMillis;
		this.outBox = new OutBox(outBoxDirectory, intervalRetrySeconds);
	}

	/**
	 * Only affects requests built after this call, because each method reads the map when it
	 * builds its request.
	 */
	public void addCommonHeader(String name, String value) {this.additionalHeaders.put(name, value);}

	/**
	 * Registration goes through a static call on RequestAdapter and is not stored in this
	 * accessor.
	 */
	public void addRequestSerializer(Type type, JsonSerializer<?> adapter) {RequestAdapter.addCustomAdapter(type,
			adapter);}


	public void addResponseDeserializer(Type type, JsonDeserializer<?> adapter) {ResponseAdapter.addCustomAdapter(type,
			adapter);}

	/**
	 * Unlike the other methods, no exception subtype passes through here, so every
	 * AlexandriaException becomes an InternalServerError.
	 */
	public String getValidToken(String token) throws InternalServerError {
		RequestBuilder builder = new RequestBuilder(url).timeOut(timeoutMillis);
		additionalHeaders.forEach((k,v) -> builder.headerParameter(k, v));
		RequestBuilder.Request request = builder.build(RequestBuilder.Method.GET, "/api/valid/" + token);
		try {
			Response response = request.execute();
			return ResponseAdapter.adapt(response.content(), String.class);
		} catch (AlexandriaException e) {
			// The failed request is queued before the exception is thrown, so it is kept even
			// though the caller sees an error.
			if (outBox != null) outBox.push(request);
			throw new InternalServerError(e.message());
		}
	}

	public BriteroInfo getInfo(String token) throws Unauthorized, Conflict, InternalServerError {
		RequestBuilder builder = new RequestBuilder(url).timeOut(timeoutMillis);
		additionalHeaders.forEach((k,v) -> builder.headerParameter(k, v));
		RequestBuilder.Request request = builder.build(RequestBuilder.Method.GET, "/api/info/" + token);
		try {
			Response response = request.execute();
			return ResponseAdapter.adapt(response.content(), BriteroInfo.class);
		} catch (AlexandriaException e) {
			// Unauthorized and Conflict are rethrown as they are and are never pushed to the
			// OutBox.
			if (e instanceof Unauthorized) throw (Unauthorized)e;
			if (e instanceof Conflict) throw (Conflict)e;

			if (outBox != null) outBox.push(request);
			throw new InternalServerError(e.message());
		}
	}

	public UserInfo getMe(String token) throws Unauthorized, InternalServerError {
		RequestBuilder builder = new RequestBuilder(url).timeOut(timeoutMillis);
		additionalHeaders.forEach((k,v) -> builder.headerParameter(k, v));
		RequestBuilder.Request request = builder.build(RequestBuilder.Method.GET, "/api/me/" + token);
		try {
			Response response = request.execute();
			return ResponseAdapter.adapt(response.content(), UserInfo.class);
		} catch (AlexandriaException e) {
			// Only Unauthorized passes through here; a Conflict would be queued and wrapped like
			// any other failure.
			if (e instanceof Unauthorized) throw (Unauthorized)e;

			if (outBox != null) outBox.push(request);
			throw new InternalServerError(e.message());
		}
	}

	/**
	 * Handles errors the same way as getMe, but sends a POST.
	 */
	public String postInvalidate(String token) throws Unauthorized, InternalServerError {
		RequestBuilder builder = new RequestBuilder(url).timeOut(timeoutMillis);
		additionalHeaders.forEach((k,v) -> builder.headerParameter(k, v));
		RequestBuilder.Request request = builder.build(RequestBuilder.Method.POST, "/api/invalidate/" + token);
		try {
			Response response = request.execute();
			return ResponseAdapter.adapt(response.content(), String.class);
		} catch (AlexandriaException e) {
			if (e instanceof Unauthorized) throw (Unauthorized)e;

			if (outBox != null) outBox.push(request);
			throw new InternalServerError(e.message());
		}
	}

	/**
	 * Same flow as postInvalidate; only the path differs.
	 */
	public String postLogout(String token) throws Unauthorized, InternalServerError {
		RequestBuilder builder = new RequestBuilder(url).timeOut(timeoutMillis);
		additionalHeaders.forEach((k,v) -> builder.headerParameter(k, v));
		RequestBuilder.Request request = builder.build(RequestBuilder.Method.POST, "/api/logout/" + token);
		try {
			Response response = request.execute();
			return ResponseAdapter.adapt(response.content(), String.class);
		} catch (AlexandriaException e) {
			if (e instanceof Unauthorized) throw (Unauthorized)e;

			if (outBox != null) outBox.push(request);
			throw new InternalServerError(e.message());
		}
	}

}
