/*
 * Runs the OAuth 1.0a flow against one in-process server that all tests in the class share. A
 * signed POST gets a request token. An unsigned POST for that token redirects to the login page. A
 * PushClient logs in through the login display and is pushed a callback URL that carries the
 * verifier. A second signed POST trades the token and verifier for an access token. accessToken
 * takes the server as an argument, so other test classes can reuse the flow. The tests then check
 * the /api routes on that token, that invalidate and logout end it, and the mobile login route.
 */
package io.mitenix.britero;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.HashMap;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/** OAuth 1.0a (request token, authenticate, login in the login display, access token), the token API and the mobile login. */
class OAuthTest {
	/**
	 * Consumer secret that oauthHeader signs every request with; the token secret passed alongside
	 * it is always empty in this class.
	 */
	static final String Secret = "britero-secret";
	static TestServer server;
	/** The oauth_token and oauth_verifier of the last access token request of accessToken(...). */
	static Map<String, String> lastAccess;

	@BeforeAll
	static void start() {
		server = TestServer.start();
		// One enabled user who is not a manager, with a password login; every test here logs in as
		// this user.
		server.user("ana", "secret", false);
	}

	@AfterAll
	static void stop() {
		server.close();
	}

	/** The whole flow for a user, returning the access token. */
	static String accessToken(TestServer server, String username, String password) {
		// The callback given here must come back as the start of the redirectToSpace URL, which is
		// checked further down.
		Map<String, String> request = signedPost(server, "/authentication/token/request", Map.of("oauth_callback", "http://space.test/back"));
		String requestToken = request.get("oauth_token");
		assertFalse(requestToken.isEmpty());
		// This POST carries no signature; it must answer 302 to a location ending in the request
		// token, which is how the login page learns which token to bind.
		TestServer.Response authenticate = server.post("/authentication/" + requestToken, Map.of());
		assertEquals(302, authenticate.status());
		String location = authenticate.headers().firstValue("Location").orElseThrow();
		assertTrue(location.endsWith("?requestToken=" + requestToken), location);
		try (PushClient page = new PushClient(server)) {
			page.soul("requestToken", requestToken);
			// The parameterList the login display reads is a JSON array of name/value objects,
			// built here by plain string joining.
			String parameters = "[{\"name\":\"username\",\"value\":\"" + username + "\"},{\"name\":\"password\",\"value\":\"" + password + "\"}]";
			assertEquals(200, page.operation("login", "login", "authentication", "password", "parameterList", parameters, "requestToken", requestToken).status());
			String space = page.await("redirectToSpace").get("url").getAsString();
			assertTrue(space.startsWith("http://space.test/back?oauth_token=" + requestToken + "&oauth_verifier="), space);
			// 15 is the length of "oauth_verifier=", so the substring is everything after it. For
			// example, "...&oauth_verifier=a%2Bb" gives "a+b" once decoded. This relies on the
			// verifier being the last parameter of the URL.
			String verifier = java.net.URLDecoder.decode(space.substring(space.indexOf("oauth_verifier=") + 15), java.nio.charset.StandardCharsets.UTF_8);
			// The assignment inside the call also records the token and verifier in lastAccess as
			// a side effect.
			Map<String, String> access = signedPost(server, "/authentication/token/access", lastAccess = Map.of("oauth_token", requestToken, "oauth_verifier", verifier));
			assertNotNull(access.get("oauth_token_secret"));
			return access.get("oauth_token");
		}
	}

	/**
	 * Signs a POST with an empty body and an empty token secret. It asserts a 200 answer and
	 * splits the body into form pairs at the first "=", so "k=a=b" gives the value "a=b". Pieces
	 * without "=" are dropped, and values are not URL-decoded.
	 */
	static Map<String, String> signedPost(TestServer server, String path, Map<String, String> oauth) {
		String header = TestServer.oauthHeader("POST", server.url(path), Secret, "", oauth);
		TestServer.Response response = server.send("POST", path, "", Map.of("Authorization", header));
		assertEquals(200, response.status(), response.body());
		Map<String, String> result = new HashMap<>();
		for (String pair : response.body().split("&")) if (pair.contains("=")) result.put(pair.split("=", 2)[0], pair.split("=", 2)[1]);
		return result;
	}

	@Test
	void theFlowGivesAnAccessTokenTheApiKnows() {
		String token = accessToken(server, "ana", "secret");
		// /api/valid answers the bare text "true" or "false", not JSON.
		assertEquals("true", server.get("/api/valid/" + token).body());
		TestServer.Response me = server.get("/api/me/" + token);
		assertEquals(200, me.status());
		assertTrue(me.body().contains("ana"), me.body());
		TestServer.Response info = server.get("/api/info/" + token);
		assertEquals(200, info.status());
		assertTrue(info.body().contains("Britero"), info.body());
	}

	@Test
	void invalidateEndsTheToken() {
		String token = accessToken(server, "ana", "secret");
		assertEquals("OK", server.post("/api/invalidate/" + token, Map.of()).body());
		assertEquals("false", server.get("/api/valid/" + token).body());
	}

	@Test
	void logoutEndsTheToken() {
		String token = accessToken(server, "ana", "secret");
		assertEquals("OK", server.post("/api/logout/" + token, Map.of()).body());
		assertEquals("false", server.get("/api/valid/" + token).body());
		// Once the user has logged out, /api/me on the same token answers 501.
		assertEquals(501, server.get("/api/me/" + token).status());
	}

	@Test
	void mobileLoginRegistersTheDevice() {
		// This request token is fetched without a callback, because the mobile route answers in
		// its body instead of redirecting.
		String requestToken = signedPost(server, "/authentication/token/request", Map.of()).get("oauth_token");
		Map<String, String> form = Map.of("username", "ana", "password", "secret", "deviceId", "phone-1", "oauth_token", requestToken);
		// Only the fixed oauth_* fields are signed here; the form fields are sent in the body and
		// are not part of the signature base.
		String header = TestServer.oauthHeader("POST", server.url("/authentication/mobile"), Secret, "", Map.of());
		TestServer.Response login = server.send("POST", "/authentication/mobile", TestServer.form(form), Map.of("Authorization", header, "Content-Type", "application/x-www-form-urlencoded"));
		assertEquals(200, login.status(), login.body());
		assertTrue(login.body().contains("code=\"SUCCESSFULLY\""), login.body());
		assertFalse(login.body().contains("<verifier>null</verifier>"));
		// deviceList has no response adapter: only the count is told
		assertEquals(1, com.google.gson.JsonParser.parseString(server.get("/devices?operation=info&username=ana").body()).getAsJsonArray().size());
		// This attempt has no Authorization header and a wrong password, and the route answers
		// 501.
		TestServer.Response wrong = server.post("/authentication/mobile", Map.of("username", "ana", "password", "bad", "deviceId", "phone-2"));
		assertEquals(501, wrong.status(), wrong.body());
	}
}
