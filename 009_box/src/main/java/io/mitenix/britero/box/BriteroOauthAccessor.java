/*
 * Sends POST requests to authentication endpoints under one base URL and returns each response
 * body adapted to a String. Every call builds a fresh request with the configured timeout and
 * common headers, then executes it. On an AlexandriaException the request is queued in the outbox
 * if one exists, then reported as InternalServerError. postAccessToken is the one exception: it
 * passes a BadRequest through unchanged and does not queue it.
 */
package io.mitenix.britero.box;

import com.google.gson.JsonDeserializer;
import com.google.gson.JsonSerializer;

import io.mitenix.alexandria.exceptions.AlexandriaException;
import io.mitenix.alexandria.exceptions.BadRequest;
import io.mitenix.alexandria.exceptions.InternalServerError;
import io.mitenix.alexandria.restaccessor.OutBox;
import io.mitenix.alexandria.restaccessor.RequestBuilder;
import io.mitenix.alexandria.restaccessor.RequestBuilder.Method;
import io.mitenix.alexandria.restaccessor.RequestBuilder.Request;
import io.mitenix.alexandria.restaccessor.Response;
import io.mitenix.alexandria.restaccessor.adapters.RequestAdapter;
import io.mitenix.alexandria.restaccessor.adapters.ResponseAdapter;
import io.mitenix.alexandria.restaccessor.core.RestAccessorNotifier;

import java.io.File;
import java.lang.reflect.Type;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class BriteroOauthAccessor {
	private final URL url;
	private final RestAccessorNotifier notifier = new RestAccessorNotifier();
	/**
	 * Default of 2*60*1000 = 120000 ms, or two minutes, unless a constructor sets another value.
	 */
	private int timeoutMillis = 2*60*1000;
	/**
	 * Stays null unless the four-argument constructor is used, which is why every failure path
	 * checks it before pushing.
	 */
	private OutBox outBox = null;
	/**
	 * Applied to every request built after a header is added; adding the same name again replaces
	 * the earlier value.
	 */
	private Map<String, String> additionalHeaders = new HashMap<>();

	public BriteroOauthAccessor(URL url) {
		this.url = url;
	}
	
	public BriteroOauthAccessor(URL url, int timeoutMillis) {
		this.url = url;
		this.timeoutMillis = timeoutMillis;
	}
	
	public BriteroOauthAccessor(URL url, int timeoutMillis, File outBoxDirectory, int intervalRetrySeconds) {
		this.url = url;
		this.timeoutMillis = timeoutMillis;
		this.outBox = new OutBox(outBoxDirectory,intervalRetrySeconds);
	}

	public void addCommonHeader(String name, String value) {
		additionalHeaders.put(name, value);
	}
	
	public void addRequestSerializer(Type type, JsonSerializer<?> adapter) {
		// A static call on RequestAdapter, so the adapter is not tied to this accessor instance.
		RequestAdapter.addCustomAdapter(type, adapter);
	}

	public void addResponseDeserializer(Type type, JsonDeserializer<?> adapter) {
		ResponseAdapter.addCustomAdapter(type, adapter);
	}

	public String postRequestToken(String authorization) throws InternalServerError {
		RequestBuilder builder = new RequestBuilder(url).timeOut(timeoutMillis);
		// Common headers are set before the authorization header.
		additionalHeaders.forEach((k,v)->builder.headerParameter(k, v));
		Request request  = builder.headerParameter("authorization", authorization).build(Method.POST, "/authentication/token/request");
		try {
			Response response = request.execute();
			return ResponseAdapter.adapt(response.content(), String.class);
		} catch (AlexandriaException e) {
			if (outBox!=null) outBox.push(request);
			throw new InternalServerError(e.message());
		}
	}

	public String postAccessToken(String authorization) throws BadRequest, InternalServerError {
		RequestBuilder builder = new RequestBuilder(url).timeOut(timeoutMillis);
		additionalHeaders.forEach((k,v)->builder.headerParameter(k, v));
		Request request  = builder.headerParameter("authorization", authorization).build(Method.POST, "/authentication/token/access");
		try {
			Response response = request.execute();
			return ResponseAdapter.adapt(response.content(), String.class);
		} catch (AlexandriaException e) {
			// A rejected request is rethrown as is and never queued for retry.
			if (e instanceof BadRequest) throw (BadRequest)e;
			if (outBox!=null) outBox.push(request);
			throw new InternalServerError(e.message());
		}
	}

	public String postAuthentication(String requestToken) throws InternalServerError {
		RequestBuilder builder = new RequestBuilder(url).timeOut(timeoutMillis);
		additionalHeaders.forEach((k,v)->builder.headerParameter(k, v));
		// The token goes straight into the path, and no authorization header is sent.
		Request request  = builder.build(Method.POST, "/authentication/"+requestToken);
		try {
			Response response = request.execute();
			return ResponseAdapter.adapt(response.content(), String.class);
		} catch (AlexandriaException e) {
			if (outBox!=null) outBox.push(request);
			throw new InternalServerError(e.message());
		}
	}
}
