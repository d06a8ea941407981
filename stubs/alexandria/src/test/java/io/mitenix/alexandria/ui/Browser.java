package io.mitenix.alexandria.ui;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.net.CookieManager;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.net.http.WebSocket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.fail;

/**
 * Test client shared by the web apps' tests (not a stand-in): what the browser renderer stand-in does. It loads a page
 * (following the login), connects its client to /push and waits until the page's displays are built, keeps every
 * pushed message and sends operations to displays, each on the channel its "personify" message gave.
 */
public class Browser implements AutoCloseable {
	public final List<JsonObject> messages = new CopyOnWriteArrayList<>();
	private final Map<String, String> channels = new ConcurrentHashMap<>();
	private final HttpClient http = HttpClient.newBuilder().cookieHandler(new CookieManager()).followRedirects(HttpClient.Redirect.NORMAL).build();
	private final String base;
	public String client;
	private WebSocket socket;

	public Browser(int port) {
		base = "http://127.0.0.1:" + port;
	}

	public HttpResponse<String> get(String path) throws Exception {
		return http.send(HttpRequest.newBuilder(URI.create(base + path)).build(), HttpResponse.BodyHandlers.ofString());
	}

	public HttpResponse<byte[]> post(String path, Map<String, String> form) throws Exception {
		String body = form.entrySet().stream().map(e -> e.getKey() + "=" + URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8)).collect(Collectors.joining("&"));
		return http.send(HttpRequest.newBuilder(URI.create(base + path)).header("Content-Type", "application/x-www-form-urlencoded")
				.POST(HttpRequest.BodyPublishers.ofString(body)).build(), HttpResponse.BodyHandlers.ofByteArray());
	}

	public Browser open(String path) throws Exception {
		String page = get(path).body();
		client = data(page, "client");
		StringBuilder text = new StringBuilder();
		socket = http.newWebSocketBuilder().buildAsync(URI.create(base.replace("http", "ws") + "/push?id=" + client + "&currentSession=" + data(page, "session")), new WebSocket.Listener() {
			@Override
			public CompletionStage<?> onText(WebSocket webSocket, CharSequence data, boolean last) {
				text.append(data);
				if (last) received(JsonParser.parseString(text.toString()).getAsJsonObject());
				if (last) text.setLength(0);
				webSocket.request(1);
				return null;
			}
		}).join();
		await(m -> m.get("name").getAsString().equals("personify"));
		int size;
		do {
			size = messages.size();
			Thread.sleep(500);
		} while (size != messages.size());
		return this;
	}

	public void send(String owner, String display, String operation, String value) {
		Map<String, String> message = new HashMap<>(Map.of("op", operation, "d", display, "v", value));
		message.put("o", owner);
		message.put("s", channels.get(owner + ":" + display));
		messages.clear();
		socket.sendText(new Gson().toJson(message), true).join();
	}

	private void received(JsonObject message) {
		if (message.get("name").getAsString().equals("personify"))
			channels.put((message.has("o") ? message.get("o").getAsString() : null) + ":" + message.get("d").getAsString(), message.get("s").getAsString());
		messages.add(message);
	}

	public JsonObject await(Predicate<JsonObject> condition) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			for (JsonObject message : messages) if (condition.test(message)) return message;
			Thread.sleep(50);
		}
		return fail("no such message in " + messages);
	}

	/**
	 * The first message of that name and value (its text) for the display (any display when null).
	 */
	public JsonObject await(String name, String display, String value) throws InterruptedException {
		return await(m -> m.get("name").getAsString().equals(name) && (display == null || display.equals(m.get("d").getAsString()))
				&& (m.get("v").isJsonPrimitive() ? m.get("v").getAsString() : m.get("v").toString()).equals(value));
	}

	private static String data(String page, String name) {
		Matcher matcher = Pattern.compile("data-" + name + "=\"([^\"]*)\"").matcher(page);
		return matcher.find() ? matcher.group(1) : fail("no " + name + " in " + page);
	}

	@Override
	public void close() {
		if (socket != null) socket.abort();
	}
}
