/*
 * Runs the info accessor against a real server booted once on a free local port with a temporary
 * graph store, plus a throwaway HttpServer for status mapping. startServer builds graph and box
 * from the same arguments and configures the box. It registers user ana with a password, then
 * waits until the port accepts connections. tokenApi obtains each access token through
 * accessToken, which runs a signed request-token call, a form login that yields a verifier, and a
 * signed access-token call. header, join and encode build the signed OAuth 1.0a Authorization
 * header.
 */
package io.mitenix.britero.box;

import com.sun.net.httpserver.HttpServer;
import io.mitenix.alexandria.exceptions.Conflict;
import io.mitenix.alexandria.exceptions.InternalServerError;
import io.mitenix.alexandria.exceptions.Unauthorized;
import io.mitenix.britero.Britero;
import io.mitenix.britero.User;
import io.mitenix.britero.box.schemas.UserInfo;
import io.mitenix.britero.core.Authentication;
import io.mitenix.britero.core.Parameter;
import io.mitenix.britero.konos.BriteroBox;
import io.mitenix.britero.konos.BriteroConfiguration;
import io.mitenix.britero.konos.Setup;
import io.mitenix.britero.services.AuthenticationService;
import io.mitenix.britero.services.providers.WorkForceProvider;
import io.mitenix.tara.magritte.Graph;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Calls the Britero server of 001_io, started on 127.0.0.1 with a fresh store as its Main does;
 * it runs until the test JVM ends. The user is made through the server's provider and services;
 * the access token comes from the OAuth client (009) with the verifier of the mobile login.
 */
class BriteroInfoAccessorTest {
	private static URL url;
	/**
	 * Read by the HttpServer handler thread in errors; volatile makes the status the test set last
	 * visible there.
	 */
	private volatile int status;
	private volatile String reply;

	@BeforeAll
	static void startServer(@TempDir Path store) throws Exception {
		int port;
		// Binding port 0 lets the system pick a free port, which is read and released at once so
		// the server can bind it next.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		String[] args = {"graph.store=" + store, "Server.port=" + port};
		Graph graph = Setup.initGraph(new BriteroConfiguration(args));
		BriteroBox box = new BriteroBox(graph, new BriteroConfiguration(args));
		box.init();
		Setup.configureBox(box);
		// The user must exist before any test asks for a token, since accessToken logs in as ana
		// with this password.
		user(graph.wrapper(Britero.class), "ana", "secret");
		url = new URL("http://127.0.0.1:" + port);
		// Polls up to 100 times, 50 ms apart (about 5 seconds), returning on the first successful
		// connect; if none succeeds the loop ends without an error and the tests meet the closed
		// port themselves.
		for (int i = 0; i < 100; i++) {
			try (Socket ignored = new Socket("127.0.0.1", port)) {
				return;
			} catch (IOException e) {
				Thread.sleep(50);
			}
		}
	}

	@Test
	void tokenApi() throws Exception {
		BriteroInfoAccessor accessor = new BriteroInfoAccessor(url);
		String token = accessToken("ana", "secret");
		assertEquals("true", accessor.getValidToken(token));
		assertEquals("Britero", accessor.getInfo(token).title());
		UserInfo me = accessor.getMe(token);
		assertEquals("ana", me.name());
		assertEquals("OK", accessor.postLogout(token));
		assertEquals("false", accessor.getValidToken(token));
		// A second token is fetched because the first is already logged out, giving invalidate a
		// live token to end.
		String other = accessToken("ana", "secret");
		assertEquals("OK", accessor.postInvalidate(other));
		assertEquals("false", accessor.getValidToken(other));
		// The server answers its errors with status 501, so an unknown token reaches the caller as
		// InternalServerError, not Unauthorized.
		assertTrue(assertThrows(InternalServerError.class, () -> accessor.getInfo("unknown")).message().contains("err:cnf"));
	}

	@Test
	void errors() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			exchange.sendResponseHeaders(status, -1);
			exchange.close();
		});
		server.start();
		try {
			BriteroInfoAccessor accessor = new BriteroInfoAccessor(new URL("http://127.0.0.1:" + server.getAddress().getPort()));
			status = 401;
			assertThrows(Unauthorized.class, () -> accessor.getInfo("token"));
			assertThrows(Unauthorized.class, () -> accessor.postLogout("token"));
			// The same 401 maps differently per method: getInfo and postLogout raise Unauthorized,
			// getValidToken raises InternalServerError.
			assertThrows(InternalServerError.class, () -> accessor.getValidToken("token"));
			status = 409;
			assertThrows(Conflict.class, () -> accessor.getInfo("token"));
			assertThrows(InternalServerError.class, () -> accessor.getMe("token"));
		} finally {
			server.stop(0);
		}
	}

	private static void user(Britero britero, String name, String password) throws Exception {
		WorkForceProvider workForce = britero.provider(WorkForceProvider.class);
		AuthenticationService authentication = britero.service(AuthenticationService.class);
		// orElseThrow stops the setup with NoSuchElementException when no offered authentication
		// is named password.
		Authentication method = authentication.authentications("en").stream().filter(a -> a.name().equals("password")).findFirst().orElseThrow();
		User user = workForce.newUser(name, name, name + "@example.com");
		workForce.link(user, method, name);
		authentication.saveProfile(method, user, List.of(new Parameter() {
			public String name() {
				return "password";
			}

			public String value() {
				return password;
			}
		}));
		user.enabled(true);
		workForce.register(user);
	}

	private static String accessToken(String username, String password) throws Exception {
		BriteroOauthAccessor oauth = new BriteroOauthAccessor(url);
		// value pulls oauth_token out of the form-encoded answer; this request token ties the
		// login and the access-token call together.
		String requestToken = value(oauth.postRequestToken(header("/authentication/token/request", Map.of())), "oauth_token");
		HttpRequest login = HttpRequest.newBuilder(URI.create(url + "/authentication/mobile"))
				.header("Authorization", "OAuth oauth_consumer_key=\"space\"")
				.header("Content-Type", "application/x-www-form-urlencoded")
				.POST(HttpRequest.BodyPublishers.ofString("username=" + username + "&password=" + password + "&deviceId=phone&oauth_token=" + requestToken)).build();
		String answer = HttpClient.newHttpClient().send(login, HttpResponse.BodyHandlers.ofString()).body();
		// Keeps only the text between the verifier tags; since '.' does not cross line breaks,
		// this relies on the tags sitting on one line.
		String verifier = answer.replaceAll(".*<verifier>(.*)</verifier>.*", "$1");
		return value(oauth.postAccessToken(header("/authentication/token/access", Map.of("oauth_token", requestToken, "oauth_verifier", verifier))), "oauth_token");
	}

	private static String value(String answer, String name) {
		// Returns the value of name up to the next & or the end: for
		// "oauth_token=abc&oauth_token_secret=xyz" and oauth_token it gives abc, since
		// oauth_token_secret does not match oauth_token=. An absent name leaves the answer
		// unchanged.
		return answer.replaceAll(".*" + name + "=([^&]*).*", "$1");
	}

	/**
	 * An OAuth 1.0a header signed HMAC-SHA1 with the Setup's secret and an empty token secret.
	 */
	private static String header(String path, Map<String, String> values) throws Exception {
		// TreeMap sorts the parameters by name, the order OAuth 1.0a needs for the base string;
		// the names are plain ASCII, so raw and encoded order agree.
		Map<String, String> parameters = new TreeMap<>(values);
		parameters.put("oauth_consumer_key", "space");
		parameters.put("oauth_signature_method", "HMAC-SHA1");
		parameters.put("oauth_nonce", String.valueOf(System.nanoTime()));
		parameters.put("oauth_timestamp", String.valueOf(System.currentTimeMillis() / 1000));
		// Base string is method, encoded URL and the encoded sorted parameter string joined by &;
		// the parameter string is encoded a second time here, after join encoded each name and
		// value.
		String base = "POST&" + encode(url + path) + "&" + encode(join(parameters, "=", "&"));
		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(new SecretKeySpec("britero-secret&".getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
		parameters.put("oauth_signature", Base64.getEncoder().encodeToString(mac.doFinal(base.getBytes(StandardCharsets.UTF_8))));
		// With the separators =" and ", join yields a="1", b="2 and the trailing quote closes the
		// last value, giving OAuth a="1", b="2".
		return "OAuth " + join(parameters, "=\"", "\", ") + "\"";
	}

	private static String join(Map<String, String> parameters, String equals, String separator) {
		return parameters.entrySet().stream().map(e -> encode(e.getKey()) + equals + encode(e.getValue())).collect(Collectors.joining(separator));
	}

	private static String encode(String value) {
		// URLEncoder does form encoding; the replacements give the RFC 3986 percent-encoding OAuth
		// signs, so "a b*~" becomes a+b*%7E and then a%20b%2A~.
		return URLEncoder.encode(value, StandardCharsets.UTF_8).replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
	}
}
