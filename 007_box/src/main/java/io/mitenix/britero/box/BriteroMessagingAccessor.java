/*
 * Sends user and channel messages to a remote REST service as authenticated POST requests and
 * reads each reply as a Boolean. Both send methods build a fresh request from the base URL,
 * timeout, common headers and bearer token, post the message context as the entity part
 * "messageContext", and adapt the response content. NotFound and Unauthorized pass through
 * unchanged. Any other AlexandriaException is first pushed to the outbox, when one exists, and
 * then rethrown as InternalServerError.
 */
package io.mitenix.britero.box;

import com.google.gson.JsonDeserializer;
import com.google.gson.JsonSerializer;

import io.mitenix.alexandria.exceptions.AlexandriaException;
import io.mitenix.alexandria.exceptions.NotFound;
import io.mitenix.alexandria.exceptions.Unauthorized;
import io.mitenix.alexandria.restaccessor.OutBox;
import io.mitenix.alexandria.restaccessor.RequestBuilder;
import io.mitenix.alexandria.restaccessor.Response;
import io.mitenix.alexandria.restaccessor.adapters.RequestAdapter;
import io.mitenix.alexandria.restaccessor.adapters.ResponseAdapter;
import io.mitenix.alexandria.restaccessor.core.RestAccessorNotifier;
import io.mitenix.britero.box.schemas.ChannelMessageContext;
import io.mitenix.britero.box.schemas.UserMessageContext;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

public class BriteroMessagingAccessor {
	private final URL url;
	private final RestAccessorNotifier notifier = new RestAccessorNotifier();
	/**
	 * Two minutes by default; only the second and third constructors replace it.
	 */
	private int timeoutMillis = 120000;
	/**
	 * Stays null unless the third constructor is used; failed sends are pushed here only when it
	 * is set.
	 */
	private OutBox outBox = null;
	/**
	 * Read on every send, so headers added later reach only later requests.
	 */
	private Map<String, String> additionalHeaders = new HashMap<String, String>();
	private final String token;

	public BriteroMessagingAccessor(URL url, String token) {
		this.url = url;
		this.token = token;
	}

	public BriteroMessagingAccessor(URL url, int timeoutMillis, String token) {
		this.url = url;
		this.timeoutMillis = timeoutMillis;
		this.token = token;
	}

	public BriteroMessagingAccessor(URL url, int timeoutMillis, java.io.File outBoxDirectory, int intervalRetrySeconds,
			String token) {
		this.url = url;
		this.timeoutMillis = timeoutMillis;
		this.outBox = new OutBox(outBoxDirectory, intervalRetrySeconds);
		this.token = token;
	}

	/**
	 * A repeated name replaces the earlier value, since the map holds one value per key.
	 */
	public void addCommonHeader(String name, String value) {
		this.additionalHeaders.put(name, value);
	}

	/**
	 * Registers through a static call on RequestAdapter, so the adapter is not tied to this
	 * accessor instance.
	 */
	public void addRequestSerializer(java.lang.reflect.Type type, JsonSerializer<?> adapter) {
		RequestAdapter.addCustomAdapter(type, adapter);
	}

	public void addResponseDeserializer(java.lang.reflect.Type type, JsonDeserializer<?> adapter) {
		ResponseAdapter.addCustomAdapter(type, adapter);
	}

	public Boolean postSendUserMessage(UserMessageContext messageContext)
			throws io.mitenix.alexandria.exceptions.NotFound, io.mitenix.alexandria.exceptions.Unauthorized,
			io.mitenix.alexandria.exceptions.InternalServerError {
		// A new builder is made on every call, so nothing from an earlier send is carried over.
		RequestBuilder builder = new RequestBuilder(url).timeOut(timeoutMillis);
		additionalHeaders.forEach((k, v) -> builder.headerParameter(k, v));
		RequestBuilder.Request request = builder.bearerAuth(token).entityPart("messageContext", messageContext)
				.build(io.mitenix.alexandria.restaccessor.RequestBuilder.Method.POST, "/messaging/user/message");
		try {
			Response response = request.execute();
			return ResponseAdapter.adapt(response.content(), Boolean.class);
		} catch (AlexandriaException e) {
			// Checked before the outbox, so not-found and unauthorized failures are rethrown as
			// they are and never queued.
			if (e instanceof NotFound)
				throw (io.mitenix.alexandria.exceptions.NotFound) e;
			if (e instanceof Unauthorized)
				throw (io.mitenix.alexandria.exceptions.Unauthorized) e;
			if (outBox != null)
				outBox.push(request);
			// Every other failure leaves as InternalServerError carrying only the original
			// message, even after being queued.
			throw new io.mitenix.alexandria.exceptions.InternalServerError(e.message());
		}
	}

	/**
	 * Same flow as postSendUserMessage, but posts a ChannelMessageContext to the channel message
	 * path.
	 */
	public Boolean postSendChannelMessage(ChannelMessageContext messageContext)
			throws io.mitenix.alexandria.exceptions.NotFound, io.mitenix.alexandria.exceptions.Unauthorized,
			io.mitenix.alexandria.exceptions.InternalServerError {
		RequestBuilder builder = new RequestBuilder(url).timeOut(timeoutMillis);
		additionalHeaders.forEach((k, v) -> builder.headerParameter(k, v));
		RequestBuilder.Request request = builder.bearerAuth(token).entityPart("messageContext", messageContext)
				.build(io.mitenix.alexandria.restaccessor.RequestBuilder.Method.POST, "/messaging/channel/message");
		try {
			Response response = request.execute();
			return ResponseAdapter.adapt(response.content(), Boolean.class);
		} catch (AlexandriaException e) {
			if (e instanceof NotFound)
				throw (io.mitenix.alexandria.exceptions.NotFound) e;
			if (e instanceof Unauthorized)
				throw (io.mitenix.alexandria.exceptions.Unauthorized) e;
			if (outBox != null)
				outBox.push(request);
			throw new io.mitenix.alexandria.exceptions.InternalServerError(e.message());
		}
	}

}
