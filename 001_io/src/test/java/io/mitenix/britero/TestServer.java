/*
 * Boots the server inside the test JVM by the same steps as the main program: initGraph, a
 * BriteroBox built on the graph, init, the Britero wrapper, then configureBox. If no store or port
 * is given, start adds a temporary store and a free port, and it returns only once the port
 * accepts connections. The HTTP helpers never follow redirects, so tests can assert 302 and read
 * Location. Users, form bodies and OAuth 1.0a headers are built here for the other tests. close
 * stops the Spark service through reflection before quitting the box.
 */
package io.mitenix.britero;

import io.mitenix.britero.konos.BriteroBox;
import io.mitenix.britero.konos.BriteroConfiguration;
import io.mitenix.britero.konos.Setup;
import io.mitenix.tara.magritte.Graph;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpHeaders;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.stream.Collectors;

/** Starts the Britero server in-process the way konos.Main does, on a free port, and talks HTTP to it. */
public class TestServer implements AutoCloseable {
	public final Britero britero;
	public final BriteroBox box;
	public final File store;
	public final int port;
	/**
	 * Redirects are off, so a 302 and its Location header reach the caller instead of the target
	 * page.
	 */
	private final HttpClient client = HttpClient.newBuilder().followRedirects(HttpClient.Redirect.NEVER).build();

	public record Response(int status, String body, HttpHeaders headers) {
	}

	private TestServer(Britero britero, BriteroBox box, File store, int port) {
		this.britero = britero;
		this.box = box;
		this.store = store;
		this.port = port;
	}

	public static TestServer start(String... args) {
		try {
			List<String> list = new ArrayList<>(List.of(args));
			// Both "graph.store=" and "Server.port=" are 12 characters long, so substring(12)
			// yields the value in either case.
			File store = list.stream().filter(a -> a.startsWith("graph.store=")).map(a -> new File(a.substring(12))).findFirst().orElse(null);
			if (store == null) list.add("graph.store=" + (store = Files.createTempDirectory("britero").toFile()));
			int port = list.stream().filter(a -> a.startsWith("Server.port=")).map(a -> Integer.parseInt(a.substring(12))).findFirst().orElse(0);
			// A port of 0, meaning none was given, is replaced by a free one and passed on as an
			// argument.
			if (port == 0) list.add("Server.port=" + (port = freePort()));
			String[] a = list.toArray(new String[0]);
			// The graph and the box each get their own BriteroConfiguration built from the same
			// arguments.
			Graph graph = Setup.initGraph(new BriteroConfiguration(a));
			BriteroBox box = new BriteroBox(graph, new BriteroConfiguration(a));
			box.init();
			Britero britero = graph.wrapper(Britero.class);
			Setup.configureBox(box);
			TestServer server = new TestServer(britero, box, store, port);
			// Blocks until the port accepts a connection, so callers can send requests as soon as
			// start returns.
			server.awaitPort();
			return server;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static int freePort() throws java.io.IOException {
		// Binding port 0 makes the system pick a free port, which is read and then released;
		// another process could take it before the server binds.
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	private void awaitPort() throws InterruptedException {
		// Up to 200 tries 50 ms apart, about 10 seconds, before giving up.
		for (int i = 0; i < 200; i++) {
			try (Socket ignored = new Socket("127.0.0.1", port)) {
				return;
			} catch (java.io.IOException e) {
				Thread.sleep(50);
			}
		}
		throw new IllegalStateException("port " + port + " does not answer");
	}

	/** An enabled user (a manager if asked) with a password in the "password" authentication, made through the provider and services. */
	public User user(String name, String password, boolean manager) {
		try {
			io.mitenix.britero.services.providers.WorkForceProvider workForce = britero.provider(io.mitenix.britero.services.providers.WorkForceProvider.class);
			io.mitenix.britero.services.AuthenticationService authentication = britero.service(io.mitenix.britero.services.AuthenticationService.class);
			// Throws if the authentications listed for "en" have none named "password".
			io.mitenix.britero.core.Authentication method = authentication.authentications("en").stream().filter(a -> a.name().equals("password")).findFirst().orElseThrow();
			User user = workForce.newUser(name, name, name + "@example.com");
			workForce.link(user, method, name);
			authentication.saveProfile(method, user, List.of(parameter("password", password)));
			user.enabled(true);
			if (manager) user.asManager();
			workForce.register(user);
			return user;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static io.mitenix.britero.core.Parameter parameter(String name, String value) {
		return new io.mitenix.britero.core.Parameter() {
			public String name() {
				return name;
			}

			public String value() {
				return value;
			}
		};
	}

	public String url(String path) {
		return "http://127.0.0.1:" + port + path;
	}

	public Response get(String path) {
		return send("GET", path, null, Map.of());
	}

	public Response post(String path, Map<String, String> form) {
		return send("POST", path, form(form), Map.of("Content-Type", "application/x-www-form-urlencoded"));
	}

	/**
	 * A null body sends no body. Header names and values are added as given, and any send failure
	 * is rethrown unchecked.
	 */
	public Response send(String method, String path, String body, Map<String, String> headers) {
		HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(url(path)))
				.method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body));
		headers.forEach(request::header);
		try {
			HttpResponse<String> response = client.send(request.build(), HttpResponse.BodyHandlers.ofString());
			return new Response(response.statusCode(), response.body(), response.headers());
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static String form(Map<String, String> form) {
		// Each key and value is percent-encoded, and the pairs are joined with "&" in the map's
		// iteration order.
		return form.entrySet().stream().map(e -> encode(e.getKey()) + "=" + encode(e.getValue())).collect(Collectors.joining("&"));
	}

	/** Client side of OAuth 1.0a HMAC-SHA1: the Authorization header for a request to url with these oauth_* extras. */
	public static String oauthHeader(String method, String url, String consumerSecret, String tokenSecret, Map<String, String> extras) {
		// The TreeMap keeps the parameters sorted by key, as the signature base string needs. The
		// oauth_signature entry is added only after signing, so it never enters the base.
		Map<String, String> p = new TreeMap<>(extras);
		p.put("oauth_consumer_key", "britero-test");
		p.put("oauth_nonce", UUID.randomUUID().toString().replace("-", ""));
		p.put("oauth_signature_method", "HMAC-SHA1");
		p.put("oauth_timestamp", String.valueOf(System.currentTimeMillis() / 1000));
		p.put("oauth_version", "1.0");
		String params = p.entrySet().stream().map(e -> encode(e.getKey()) + "=" + encode(e.getValue())).collect(Collectors.joining("&"));
		// The parameter string is encoded a second time as a whole, so "a=1&b=2" becomes
		// "a%3D1%26b%3D2" in the base.
		String base = method + "&" + encode(url) + "&" + encode(params);
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			// The key is the encoded consumer secret, "&", then the encoded token secret; an empty
			// token secret leaves a trailing "&".
			mac.init(new SecretKeySpec((encode(consumerSecret) + "&" + encode(tokenSecret)).getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
			p.put("oauth_signature", Base64.getEncoder().encodeToString(mac.doFinal(base.getBytes(StandardCharsets.UTF_8))));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		// Every parameter, the signature included, goes into the header as key="value", separated
		// by ", ".
		return "OAuth " + p.entrySet().stream().map(e -> encode(e.getKey()) + "=\"" + encode(e.getValue()) + "\"").collect(Collectors.joining(", "));
	}

	public static String encode(String value) {
		// URLEncoder produces form encoding; the replacements turn it into percent-encoding, where
		// "a b*~" becomes "a%20b%2A~". A literal "+" has already become %2B, so it is untouched,
		// and null encodes as the empty string.
		return URLEncoder.encode(value == null ? "" : value, StandardCharsets.UTF_8).replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
	}

	/** Stops the web server and the JMS session. */
	@Override
	public void close() {
		try {
			// Reads Britero's private server field, then that web server's http field, to reach
			// the Spark service. awaitStop waits until the port is released, and only then is the
			// box quit.
			java.lang.reflect.Field field = Britero.class.getDeclaredField("server");
			field.setAccessible(true);
			java.lang.reflect.Field http = cotton.framework.web.SparkWebServer.class.getDeclaredField("http");
			http.setAccessible(true);
			spark.Service service = (spark.Service) http.get(field.get(britero));
			service.stop();
			service.awaitStop();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		box.quit();
	}
}
