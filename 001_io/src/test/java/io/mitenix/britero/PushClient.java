package io.mitenix.britero;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.URI;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.eclipse.jetty.websocket.api.WebSocketAdapter;
import org.eclipse.jetty.websocket.client.WebSocketClient;

/**
 * A browser page of a TestServer: its /push socket, the messages pushed to it and the display
 * requests it posts.
 */
public class PushClient implements AutoCloseable {
	/**
	 * In seconds. It bounds the connect, displayId and each await.
	 */
	private static final long Timeout = 10;
	private final TestServer server;
	private final WebSocketClient socket = new WebSocketClient();
	private final BlockingQueue<JsonObject> queue = new LinkedBlockingQueue<>();
	/**
	 * This list is filled on the socket thread while the test thread reads it, which is why it is
	 * a copy-on-write list.
	 */
	private final List<JsonObject> personified = new CopyOnWriteArrayList<>();
	public final String clientId;
	public final String sessionId;

	public PushClient(TestServer server) {
		this(server, "");
	}

	/**
	 * query is added to /push, e.g. "sessionId=…&language=en".
	 */
	public PushClient(TestServer server, String query) {
		this.server = server;
		try {
			// The limit is 16 * 1024 * 1024 = 16,777,216 characters, so large pushed messages are
			// not refused.
			socket.getPolicy().setMaxTextMessageSize(16 * 1024 * 1024);
			socket.start();
			socket.connect(new WebSocketAdapter() {
				@Override
				public void onWebSocketText(String text) {
					JsonObject message = JsonParser.parseString(text).getAsJsonObject();
					// The display is recorded before the message is queued, so once await has
					// returned a personify, displayId finds it.
					if (name(message).equals("personify")) personified.add(message.getAsJsonObject("parameters"));
					queue.add(message);
				}
			}, URI.create("ws://127.0.0.1:" + server.port + "/push?" + query)).get(Timeout, TimeUnit.SECONDS);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		// This blocks until the server pushes "client". clientId must be set before params() is
		// used.
		JsonObject client = await("client");
		this.clientId = client.get("clientId").getAsString();
		this.sessionId = client.get("sessionId").getAsString();
	}

	/**
	 * POST /soul with the page's query parameters.
	 */
	public TestServer.Response soul(String... query) {
		return server.post("/soul", params(query));
	}

	/**
	 * POST /<display>/<displayId> of the last display of that name, with operation and named
	 * parameters (name, value, name, value…).
	 */
	public TestServer.Response operation(String display, String operation, String... parameters) {
		Map<String, String> form = params(parameters);
		// This overrides any "operation" pair passed in parameters.
		form.put("operation", operation);
		return server.post("/" + display + "/" + displayId(display), form);
	}

	/**
	 * An operation that must answer 200.
	 */
	public void ok(String display, String operation, String... parameters) {
		TestServer.Response response = operation(display, operation, parameters);
		if (response.status() != 200) throw new AssertionError(display + " " + operation + ": " + response.status() + " " + response.body());
	}

	/**
	 * The id of the last display of that name personified for this page (waits for it).
	 */
	public String displayId(String display) {
		// Polls every 20 ms for up to Timeout seconds. It scans from the end so the newest display
		// of that name wins.
		long end = System.currentTimeMillis() + Timeout * 1000;
		while (System.currentTimeMillis() < end) {
			for (int i = personified.size() - 1; i >= 0; i--)
				if (personified.get(i).get("display").getAsString().equals(display)) return personified.get(i).get("id").getAsString();
			sleep();
		}
		throw new AssertionError("no display " + display);
	}

	/**
	 * The names of the displays personified for this page so far.
	 */
	public List<String> displays() {
		return personified.stream().map(p -> p.get("display").getAsString()).collect(Collectors.toList());
	}

	/**
	 * The parameters of the next message of that name, dropping the messages before it.
	 */
	public JsonObject await(String name) {
		return await(name, m -> true);
	}

	public JsonObject await(String name, Predicate<JsonObject> condition) {
		try {
			long end = System.currentTimeMillis() + Timeout * 1000;
			// The poll wait shrinks toward the deadline. Messages that don't match are consumed
			// and lost to later awaits.
			for (JsonObject message; (message = queue.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null; ) {
				JsonObject parameters = message.getAsJsonObject("parameters");
				if (name(message).equals(name) && condition.test(parameters)) return parameters;
			}
		} catch (InterruptedException e) {
			// The interrupt flag is restored and the call still fails with "no message".
			Thread.currentThread().interrupt();
		}
		throw new AssertionError("no message " + name);
	}

	/**
	 * Drops the messages received so far.
	 */
	public void clear() {
		// Only the queue is cleared. personified keeps earlier displays for displayId.
		queue.clear();
	}

	private Map<String, String> params(String... pairs) {
		Map<String, String> result = new HashMap<>();
		result.put("clientId", clientId);
		// A trailing name without a value is ignored. A "clientId" pair replaces the page's own.
		for (int i = 0; i + 1 < pairs.length; i += 2) result.put(pairs[i], pairs[i + 1]);
		return result;
	}

	private static String name(JsonObject message) {
		return message.get("name").getAsString();
	}

	private static void sleep() {
		try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	@Override
	public void close() {
		try {
			socket.stop();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
