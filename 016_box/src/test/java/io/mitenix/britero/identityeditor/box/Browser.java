package io.mitenix.britero.identityeditor.box;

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
import java.util.Map;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static org.junit.jupiter.api.Assertions.fail;

/**
 * What the browser renderer stand-in does, for tests: loads a page (following the login), connects its client to
 * /push and waits until the page's displays are built, keeps every pushed message and sends operations to displays.
 */
class Browser implements AutoCloseable {
	final List<JsonObject> messages = new CopyOnWriteArrayList<>();
	final HttpClient http = HttpClient.newBuilder().cookieHandler(new CookieManager()).followRedirects(HttpClient.Redirect.NORMAL).build();
	final String base;
	String client;
	private WebSocket socket;

	Browser(int port) {
		base = "http://127.0.0.1:" + port;
	}

	HttpResponse<String> get(String path) throws Exception {
		return http.send(HttpRequest.newBuilder(URI.create(base + path)).build(), HttpResponse.BodyHandlers.ofString());
	}

	HttpResponse<byte[]> post(String path, Map<String, String> form) throws Exception {
		String body = form.entrySet().stream().map(e -> e.getKey() + "=" + URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8)).collect(Collectors.joining("&"));
		return http.send(HttpRequest.newBuilder(URI.create(base + path)).header("Content-Type", "application/x-www-form-urlencoded")
				.POST(HttpRequest.BodyPublishers.ofString(body)).build(), HttpResponse.BodyHandlers.ofByteArray());
	}

	Browser open(String path) throws Exception {
		String page = get(path).body();
		client = data(page, "client");
		StringBuilder text = new StringBuilder();
		socket = http.newWebSocketBuilder().buildAsync(URI.create(base.replace("http", "ws") + "/push?id=" + client + "&currentSession=" + data(page, "session")), new WebSocket.Listener() {
			@Override
			public CompletionStage<?> onText(WebSocket webSocket, CharSequence data, boolean last) {
				text.append(data);
				if (last) messages.add(JsonParser.parseString(text.toString()).getAsJsonObject());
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

	void send(String owner, String display, String operation, String value) {
		messages.clear();
		socket.sendText(new Gson().toJson(Map.of("op", operation, "s", "any", "o", owner, "d", display, "v", value)), true).join();
	}

	JsonObject await(Predicate<JsonObject> condition) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			for (JsonObject message : messages) if (condition.test(message)) return message;
			Thread.sleep(50);
		}
		return fail("no such message in " + messages);
	}

	/**
	 * The first message of that name and value (its text) for the display (any display when null).
	 */
	JsonObject await(String name, String display, String value) throws InterruptedException {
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
