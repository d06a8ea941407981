/*
 * Client for a setup REST service. Each public call builds a fresh request against the base URL,
 * using the configured timeout and all common headers. It sends the request and converts the
 * response body into the return type. Unauthorized, and also Conflict for user info, pass through
 * unchanged. Any other library exception is wrapped in InternalServerError, after the request is
 * queued in the outbox if one was configured. Headers and custom adapters should be registered
 * before the calls that need them.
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
import io.mitenix.britero.box.schemas.Parameter;
import io.mitenix.britero.box.schemas.UserInfo;

import java.io.File;
import java.lang.reflect.Type;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BriteroSetupAccessor {
	private final URL url;
	private final RestAccessorNotifier notifier = new RestAccessorNotifier();

	/**
	 * Default of 120000 ms, two minutes, kept when the single-argument constructor is used.
	 */
	private int timeoutMillis = 120000;
	/**
	 * Stays null unless the four-argument constructor ran, so every call checks it before queueing
	 * a failed request.
	 */
	private OutBox outBox = null;
	/**
	 * Headers are copied onto each request only when it is built, so a header added later affects
	 * only later calls. Reusing a name replaces the earlier value.
	 */
	private Map<String, String> additionalHeaders = new HashMap<>();

	public BriteroSetupAccessor(URL url) {
		this.url = url;
	}

	public BriteroSetupAccessor(URL url, int timeoutMillis) {
		this.url = url;
		this.timeoutMillis = timeoutMillis;
	}

	public BriteroSetupAccessor(URL url, int timeoutMillis, File outBoxDirectory, int intervalRetrySeconds) {
		this.url = url;
		this.timeoutMillis = timeoutMillis;
		this.outBox = new OutBox(outBoxDirectory, intervalRetrySeconds);
	}

	public void addCommonHeader(String name, String value) {
		additionalHeaders.put(name, value);
	}

	/**
	 * Registered through a static method on RequestAdapter, not stored on this accessor instance.
	 */
	public void addRequestSerializer(Type type, JsonSerializer<?> adapter) {
		RequestAdapter.addCustomAdapter(type, adapter);
	}

	public void addResponseDeserializer(Type type, JsonDeserializer<?> adapter) {
		ResponseAdapter.addCustomAdapter(type, adapter);
	}


	/**
	 * Every library exception, whatever its kind, ends up as InternalServerError here.
	 */
	public Boolean getPing() throws InternalServerError {
		RequestBuilder builder = new RequestBuilder(url).timeOut(timeoutMillis);
		additionalHeaders.forEach((k, v) -> builder.headerParameter(k, v));
		RequestBuilder.Request request = builder.build(RequestBuilder.Method.GET, "/setup/ping");
		try {
			Response response = request.execute();
			return ResponseAdapter.adapt(response.content(), Boolean.class);
		} catch (AlexandriaException e) {
			// The failed request is queued before the exception is thrown, so it is kept even
			// though the caller sees an error.
			if (outBox != null) outBox.push(request);
			throw new InternalServerError(e.message());
		}
	}

	public UserInfo getUserInfo(String token) throws Unauthorized, Conflict, InternalServerError {
		RequestBuilder builder = new RequestBuilder(url).timeOut(timeoutMillis);
		additionalHeaders.forEach((k, v) -> builder.headerParameter(k, v));
		RequestBuilder.Request request = builder.queryParameter("token", token).build(RequestBuilder.Method.GET, "/setup/user/info");
		try {
			Response response = request.execute();
			return ResponseAdapter.adapt(response.content(), UserInfo.class);
		} catch (AlexandriaException e) {
			// Unauthorized and Conflict are rethrown as they are and never queued. Only the
			// remaining failures reach the outbox.
			if (e instanceof Unauthorized) throw ((Unauthorized) e);
			if (e instanceof Conflict) throw ((Conflict) e);
			if (outBox != null) outBox.push(request);
			throw new InternalServerError(e.message());
		}
	}

	public UserInfo postUserWithToken(String token) throws Unauthorized, InternalServerError {
		RequestBuilder builder = new RequestBuilder(url).timeOut(timeoutMillis);
		additionalHeaders.forEach((k, v) -> builder.headerParameter(k, v));
		// The token is concatenated into the path as given rather than sent as a query parameter.
		RequestBuilder.Request request = builder.build(RequestBuilder.Method.POST, "/setup/user/with-token/" + token);
		try {
			Response response = request.execute();
			return ResponseAdapter.adapt(response.content(), UserInfo.class);
		} catch (AlexandriaException e) {
			if (e instanceof Unauthorized) throw ((Unauthorized) e);
			if (outBox != null) outBox.push(request);
			throw new InternalServerError(e.message());
		}
	}

	public UserInfo postUserWithCredential(String authentication, List<Parameter> parameters) throws Unauthorized, InternalServerError {
		RequestBuilder builder = new RequestBuilder(url).timeOut(timeoutMillis);
		additionalHeaders.forEach((k, v) -> builder.headerParameter(k, v));
		// Both values travel as query parameters even though the method is POST. The list is
		// passed to the builder without conversion.
		RequestBuilder.Request request = builder.queryParameter("authentication", authentication).queryParameter("parameters", parameters).build(RequestBuilder.Method.POST, "/setup/user/with-credential");
		try {
			Response response = request.execute();
			return ResponseAdapter.adapt(response.content(), UserInfo.class);
		} catch (AlexandriaException e) {
			// Unlike getUserInfo, a Conflict here is not passed through and so becomes
			// InternalServerError after queueing.
			if (e instanceof Unauthorized) throw ((Unauthorized) e);
			if (outBox != null) outBox.push(request);
			throw new InternalServerError(e.message());
		}
	}

}
