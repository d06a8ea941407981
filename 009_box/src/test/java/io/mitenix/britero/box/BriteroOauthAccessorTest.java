/*
 * Runs the OAuth accessor against a real server started once through Main.main on a free local
 * port with a temporary store. It also uses a throwaway HttpServer that answers 400 to everything.
 * The oauth test asks for a request token with a signed header, passes it to the authentication
 * call, then tries an access token with a bad verifier. errors checks how the same 400 maps per
 * method. header, join and encode build the signed Authorization header.
 */
package io.mitenix.britero.box;

import com.sun.net.httpserver.HttpServer;
import io.mitenix.alexandria.exceptions.BadRequest;
import io.mitenix.alexandria.exceptions.InternalServerError;
import io.mitenix.britero.konos.Main;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Calls the Britero server of 001_io, started on 127.0.0.1 with a fresh store; it runs until the
 * test JVM ends. Headers are signed HMAC-SHA1 with the Setup's secret, as an OAuth 1.0a client
 * does.
 */
class BriteroOauthAccessorTest {
	private static URL url;

	@BeforeAll
	static void startServer(@TempDir Path store) throws Exception {
		int port;
		// Port 0 lets the system choose a free port; the socket is closed right away so the server
		// can bind it.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		Main.main(new String[]{"graph.store=" + store, "Server.port=" + port});
		url = new URL("http://127.0.0.1:" + port);
		// Waits up to 100 × 50 ms, about 5 seconds, for the port to accept a connection. It
		// returns on the first success and ends without an error after the last try.
		for (int i = 0; i < 100; i++) {
			try (Socket ignored = new Socket("127.0.0.1", port)) {
				return;
			} catch (IOException e) {
				Thread.sleep(50);
			}
		}
	}

	@Test
	void oauth() throws Exception {
		BriteroOauthAccessor accessor = new BriteroOauthAccessor(url);
		String answer = accessor.postRequestToken(header("/authentication/token/request", Map.of("oauth_callback", "http://127.0.0.1:1/callback")));
		// The answer must be exactly these three form fields in this order, with the callback
		// confirmed.
		assertTrue(answer.matches("oauth_token=[^&]+&oauth_token_secret=[^&]+&oauth_callback_confirmed=true"), answer);
		// The token runs from after oauth_token= to the first &; for
		// "oauth_token=abc&oauth_token_secret=x&..." it is abc.
		String requestToken = answer.substring("oauth_token=".length(), answer.indexOf('&'));
		// The server redirects to its home page with the request token, and the redirect is followed.
		assertTrue(accessor.postAuthentication(requestToken).contains("<title>Britero</title>"));
		// Without a login there is no verifier. The server answers its errors with status 501, so a
		// wrong verifier reaches the caller as InternalServerError, not BadRequest.
		InternalServerError error = assertThrows(InternalServerError.class, () -> accessor.postAccessToken(header("/authentication/token/access", Map.of("oauth_token", requestToken, "oauth_verifier", "wrong"))));
		assertTrue(error.message().contains("err:vnv"), error.message());
	}

	@Test
	void errors() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			exchange.sendResponseHeaders(400, -1);
			exchange.close();
		});
		server.start();
		try {
			BriteroOauthAccessor accessor = new BriteroOauthAccessor(new URL("http://127.0.0.1:" + server.getAddress().getPort()));
			// A 400 becomes BadRequest only for postAccessToken; the other two methods are
			// expected to raise InternalServerError.
			assertThrows(BadRequest.class, () -> accessor.postAccessToken("OAuth"));
			assertThrows(InternalServerError.class, () -> accessor.postRequestToken("OAuth"));
			assertThrows(InternalServerError.class, () -> accessor.postAuthentication("token"));
		} finally {
			server.stop(0);
		}
	}

	private static String header(String path, Map<String, String> values) throws Exception {
		Map<String, String> parameters = new TreeMap<>(values);
		parameters.put("oauth_consumer_key", "space");
		parameters.put("oauth_signature_method", "HMAC-SHA1");
		parameters.put("oauth_nonce", String.valueOf(System.nanoTime()));
		parameters.put("oauth_timestamp", String.valueOf(System.currentTimeMillis() / 1000));
		// The joined parameters are encoded again as a whole, as the OAuth base string requires,
		// on top of the per-value encoding in join.
		String base = "POST&" + encode(url + path) + "&" + encode(join(parameters, "=", "&"));
		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(new SecretKeySpec("britero-secret&".getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
		// Signing happens before oauth_signature is added, so the signature is not part of what it
		// signs.
		parameters.put("oauth_signature", Base64.getEncoder().encodeToString(mac.doFinal(base.getBytes(StandardCharsets.UTF_8))));
		return "OAuth " + join(parameters, "=\"", "\", ") + "\"";
	}

	private static String join(Map<String, String> parameters, String equals, String separator) {
		return parameters.entrySet().stream().map(e -> encode(e.getKey()) + equals + encode(e.getValue())).collect(Collectors.joining(separator));
	}

	private static String encode(String value) {
		// Turns form encoding into RFC 3986 encoding: + becomes %20, * becomes %2A and %7E goes
		// back to ~.
		return URLEncoder.encode(value, StandardCharsets.UTF_8).replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
	}
}
