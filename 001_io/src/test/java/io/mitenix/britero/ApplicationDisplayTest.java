/*
 * Drives the application through push clients against one shared server that has a single
 * non-manager user. The tests check what a fresh page is shown, what a login and a repeated login
 * do to the displays, that logout swaps the user's displays for a new login display, and that a
 * language operation changes the client language. Each test opens its own page and closes it with
 * try-with-resources. The second clients reuse the first page's session cookie to check that the
 * state is kept by the session.
 */
package io.mitenix.britero;

import com.google.gson.JsonObject;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

/**
 * The soul and the application display: a new page, login, logout and language.
 */
class ApplicationDisplayTest extends DisplayTest {

	@BeforeAll
	static void setUp() throws Exception {
		start();
		// Made once for the whole class, and the login tests rely on this password.
		user("ana", "secret", false);
	}

	@Test
	void aNewSoulShowsTheLoginDisplays() {
		try (PushClient page = new PushClient(server)) {
			assertEquals(200, page.soul().status());
			// The messages are awaited in the order the soul pushes them, and the authentication
			// list carries the default method checked below.
			page.await("autoLogin");
			JsonObject authentications = page.await("authenticationList");
			assertFalse(page.await("loading").get("loading").getAsBoolean());
			assertEquals("password", authentications.get("defaultAuthentication").getAsString());
			assertNotNull(page.displayId("register"));
			page.ok("application", "authentication", "authentication", "password");
			assertEquals("loginDialog", page.await("authentication").getAsJsonObject("dialog").get("name").getAsString());
		}
	}

	@Test
	void loginShowsTheUserDisplays() {
		try (PushClient page = new PushClient(server)) {
			page.soul();
			page.ok("login", "login", "authentication", "password", "parameterList", parameters("username", "ana", "password", "secret"));
			assertEquals("ana", page.await("user").getAsJsonObject("user").get("username").getAsString());
			page.await("userLogged");
			assertNotNull(page.displayId("allocatedworklist"));
			String userDisplay = page.displayId("user");
			// Logging in again on the same page makes the server remove the old user display, so
			// the test waits for a die message with exactly that id.
			page.ok("login", "login", "authentication", "password", "parameterList", parameters("username", "ana", "password", "secret"));
			page.await("die", p -> p.get("id").getAsString().equals(userDisplay));
			// A new client that shares only the session cookie must still be told it is logged in,
			// so the login belongs to the session rather than to the page.
			try (PushClient other = new PushClient(server, "sessionId=" + page.sessionId)) {
				other.soul();
				other.await("userLogged");
			}
		}
	}

	@Test
	void logoutGoesBackToLogin() {
		try (PushClient page = login("ana", "secret")) {
			String loginDisplay = page.displayId("login"), userDisplay = page.displayId("user"), works = page.displayId("allocatedworklist");
			page.ok("user", "logout");
			assertEquals("ana", page.await("userLoggedOut").getAsJsonObject("agentInfo").get("name").getAsString());
			page.await("die", p -> p.get("id").getAsString().equals(userDisplay));
			page.await("die", p -> p.get("id").getAsString().equals(works));
			page.await("die", p -> p.get("id").getAsString().equals(loginDisplay));
			page.await("authenticationList");
			// After logout the login display is made again with a new id rather than reused.
			assertNotEquals(loginDisplay, page.displayId("login"));
			try (PushClient other = new PushClient(server, "sessionId=" + page.sessionId)) {
				other.soul();
				other.await("authenticationList");
			}
		}
	}

	@Test
	void languageChangesTheClientLanguage() {
		try (PushClient page = new PushClient(server, "language=es")) {
			page.soul();
			// Drops the messages of the first soul, so the language message awaited next can only
			// come from the second request.
			page.clear();
			assertEquals(200, page.soul("operation", "language", "language", "en").status());
			assertEquals("en", page.await("language").getAsJsonObject("language").get("code").getAsString());
		}
	}
}
