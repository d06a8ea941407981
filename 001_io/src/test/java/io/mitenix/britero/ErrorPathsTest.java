/*
 * Checks the error answers of the HTTP endpoints on a shared server with one user. The cases are
 * unknown tokens, a request token used where an access token is wanted, OAuth requests signed with
 * a wrong secret, an access token asked for twice or with a verifier never given, unknown works,
 * and a plain work asked for its document. The code helper asserts status 501 and reads the code
 * field from the JSON body. OAuth headers come from helpers of OAuthTest and TestServer.
 */
package io.mitenix.britero;

import com.google.gson.JsonParser;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/** The error paths of the HTTP jobs: unknown tokens, bad OAuth signatures, unknown works, a work that is no signature. */
class ErrorPathsTest {
	static TestServer server;

	@BeforeAll
	static void start() {
		server = TestServer.start();
		server.user("ana", "secret", false);
	}

	@AfterAll
	static void stop() {
		server.close();
	}

	static String code(TestServer.Response response) {
		// The body is passed as the failure message, so an unexpected status shows what the server
		// answered.
		assertEquals(501, response.status(), response.body());
		return JsonParser.parseString(response.body()).getAsJsonObject().get("code").getAsString();
	}

	@Test
	void unknownToken() {
		assertEquals("err:cnf", code(server.get("/api/me/nothing")));
		assertEquals("err:cnf", code(server.get("/user?operation=infoFromToken&token=nothing")));
	}

	@Test
	void aRequestTokenIsNoAccessToken() {
		// A request token got from a correctly signed POST is still refused where an access token
		// is wanted.
		String requestToken = OAuthTest.signedPost(server, "/authentication/token/request", Map.of()).get("oauth_token");
		assertEquals("false", server.get("/api/valid/" + requestToken).body());
		assertEquals("err:cnf", code(server.get("/api/me/" + requestToken)));
	}

	@Test
	void wrongOAuthSignature() {
		String forged = TestServer.oauthHeader("POST", server.url("/authentication/token/request"), "not-the-secret", "", Map.of());
		TestServer.Response request = server.send("POST", "/authentication/token/request", "", Map.of("Authorization", forged));
		// A badly signed token request gets no error status; it is answered with an empty token
		// and the secret none.
		assertEquals("oauth_token=&oauth_token_secret=none&oauth_callback_confirmed=true", request.body());

		String requestToken = OAuthTest.signedPost(server, "/authentication/token/request", Map.of()).get("oauth_token");
		Map<String, String> access = Map.of("oauth_token", requestToken, "oauth_verifier", "v");
		// Signed with the wrong secret, the access request fails with a different code from the
		// unknown token below.
		String wrong = TestServer.oauthHeader("POST", server.url("/authentication/token/access"), "not-the-secret", "", access);
		assertEquals("err:snv", code(server.send("POST", "/authentication/token/access", "", Map.of("Authorization", wrong))));
		String unknown = TestServer.oauthHeader("POST", server.url("/authentication/token/access"), OAuthTest.Secret, "", Map.of("oauth_token", "nothing", "oauth_verifier", "v"));
		assertEquals("err:cnf", code(server.send("POST", "/authentication/token/access", "", Map.of("Authorization", unknown))));
	}

	@Test
	void anAccessTokenIsGivenOnceAndOnlyForAVerifiedRequestToken() {
		OAuthTest.accessToken(server, "ana", "secret");
		// Replays the parameters of the access request that already succeeded inside accessToken.
		String again = TestServer.oauthHeader("POST", server.url("/authentication/token/access"), OAuthTest.Secret, "", OAuthTest.lastAccess);
		assertEquals("err:tnv", code(server.send("POST", "/authentication/token/access", "", Map.of("Authorization", again))));
		String requestToken = OAuthTest.signedPost(server, "/authentication/token/request", Map.of()).get("oauth_token");
		// This verifier was never issued for the request token.
		String header = TestServer.oauthHeader("POST", server.url("/authentication/token/access"), OAuthTest.Secret, "", Map.of("oauth_token", requestToken, "oauth_verifier", "never-given"));
		assertEquals("err:vnv", code(server.send("POST", "/authentication/token/access", "", Map.of("Authorization", header))));
	}

	@Test
	void workNotFound() {
		assertEquals("err:wnf", code(server.get("/work/nothing")));
		// A cancel on an unknown work fails with the same code as a read.
		assertEquals("err:wnf", code(server.send("PUT", "/work/nothing?operation=cancel&responsible=ana", null, Map.of())));
	}

	@Test
	void notASignatureWork() throws Exception {
		Work work = SetupApiTest.newWork(server, "Plain");
		assertEquals("err:winrs", code(server.get("/work/" + work.name() + "/document")));
	}
}
