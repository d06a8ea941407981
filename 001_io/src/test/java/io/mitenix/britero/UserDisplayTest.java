/*
 * Tests the user's profile display on a server started once for the class, with ana and pau as
 * plain users. The checks: an email already used by another user is refused and ana's email stays
 * unchanged; a password saved through the authentication profile lets that user log in with the
 * new password; and a multipart photo upload posted to the display's own path is stored with the
 * same bytes.
 */
package io.mitenix.britero;

import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * The user's profile display: an email in use, the password and the photo.
 */
class UserDisplayTest extends DisplayTest {
	private static User ana;

	@BeforeAll
	static void setUp() throws Exception {
		start();
		ana = user("ana", "secret", false);
		user("pau", "secret", false);
	}

	@Test
	void anEmailInUseIsRefused() {
		try (PushClient page = login("ana", "secret")) {
			assertEquals("err:eus", ErrorPathsTest.code(page.operation("user", "email", "value", "pau@example.com")));
			assertEquals("ana@example.com", ana.email());
		}
	}

	@Test
	void passwordIsChangedInTheAuthenticationProfile() {
		try (PushClient page = login("pau", "secret")) {
			page.ok("user", "saveAuthentication", "authentication", "password", "parameterList", parameters("password", "changed"));
			page.await("authenticationProfile");
		}
		// This fresh login with the changed password is the real check of the test. The session is
		// closed at once because nothing more is asked of it.
		login("pau", "changed").close();
	}

	@Test
	void photoIsSaved() throws Exception {
		try (PushClient page = login("ana", "secret")) {
			String photo = "not really a png";
			// The multipart body is built by hand with boundary b, which must match the
			// Content-Type header sent below. The bytes need not be a real PNG, because the test
			// only compares them with what is stored.
			String body = "--b\r\nContent-Disposition: form-data; name=\"file\"; filename=\"ana.png\"\r\nContent-Type: image/png\r\n\r\n" + photo + "\r\n--b--\r\n";
			// The upload is addressed to the user display of this page. The query string names the
			// page session by clientId and sets the operation to photo.
			String path = "/user/" + page.displayId("user") + "?" + TestServer.form(Map.of("clientId", page.clientId, "operation", "photo"));
			assertEquals(200, server.send("POST", path, body, Map.of("Content-Type", "multipart/form-data; boundary=b")).status());
			page.await("photo");
			assertEquals(photo, new String(ana.photo().openStream().readAllBytes()));
		}
	}
}
