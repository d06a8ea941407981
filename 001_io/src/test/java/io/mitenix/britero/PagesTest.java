/*
 * Checks the page routes of one shared server. The home page must name the renderer script and the
 * policies page by absolute URL. An error page echoes its code. The logo linked from the home page
 * is served as PNG, while an unknown resource id answers 501. An unknown policy answers 501 with a
 * body holding a code field.
 */
package io.mitenix.britero;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.jupiter.api.Assertions.*;

class PagesTest {
	static TestServer server;

	@BeforeAll
	static void start() {
		server = TestServer.start();
	}

	@AfterAll
	static void stop() {
		server.close();
	}

	@Test
	void homePageLoadsTheRendererAndListsThePages() {
		TestServer.Response home = server.get("/");
		assertEquals(200, home.status());
		assertTrue(home.body().contains("<script src=\"" + server.url("/cotton.js") + "\">"), home.body());
		assertTrue(home.body().contains(server.url("/policies/policies")), home.body());
		assertEquals(200, server.get("/cotton.js").status());
	}

	@Test
	void errorPageNamesItsCode() {
		TestServer.Response page = server.get("/error/404");
		assertEquals(200, page.status());
		assertTrue(page.body().contains("data-error=\"404\""));
	}

	@Test
	void resourceServesTheLogoOfTheHomePage() {
		// The group keeps only the part from /resource/ onward, dropping any absolute prefix, so
		// server.get can put its own base in front.
		Matcher logo = Pattern.compile("<img src=\"[^\"]*(/resource/[^\"]+)\"").matcher(server.get("/").body());
		assertTrue(logo.find());
		TestServer.Response image = server.get(logo.group(1));
		assertEquals(200, image.status());
		// Splitting on ";" drops a charset or other parameter, so "image/png; charset=x" still
		// matches.
		assertEquals("image/png", image.headers().firstValue("Content-Type").orElse("").split(";")[0]);
		assertEquals(501, server.get("/resource/bm8tc3VjaA").status());
	}

	@Test
	void policiesPageAndAnUnknownOne() {
		TestServer.Response page = server.get("/policies/policies");
		assertEquals(200, page.status());
		assertFalse(page.body().isBlank());
		TestServer.Response missing = server.get("/policies/nothing");
		assertEquals(501, missing.status());
		assertTrue(missing.body().contains("\"code\""));
	}
}
