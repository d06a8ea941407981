/*
 * Calls the Setup API routes over HTTP and checks their effects both in the responses and directly
 * in the model through server.britero. One server and one user are shared by all tests. The device
 * test therefore counts devices relative to a starting count instead of assuming an empty list. An
 * access token for the token lookup comes from OAuthTest's full flow, and works are made through
 * WorkService before their routes are called.
 */
package io.mitenix.britero;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import io.mitenix.britero.services.WorkService;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/** The Setup API (Secure routes, open while no security manager is set). */
class SetupApiTest {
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

	/**
	 * Asserts 200 before parsing, so a failing route reports its body instead of a JSON parse
	 * error.
	 */
	static JsonObject json(TestServer.Response response) {
		assertEquals(200, response.status(), response.body());
		return JsonParser.parseString(response.body()).getAsJsonObject();
	}

	/**
	 * Builds a work with a fixed description and normal priority, then registers it; the route
	 * tests need it to exist in the service before they call them.
	 */
	static Work newWork(TestServer server, String label) throws Exception {
		WorkService works = server.britero.service(WorkService.class);
		Work work = works.newInstance(label, "a description");
		work.priority(Work.Priority.normal);
		works.register(work);
		return work;
	}

	@Test
	void pingInfoAndSignature() {
		assertEquals("OK", server.get("/ping").body());
		JsonObject info = json(server.get("/info"));
		assertEquals("Britero", info.get("title").getAsString());
		assertFalse(info.get("logo").getAsString().isEmpty());
		assertEquals("OK", server.get("/signature?hash=h&signature=s").body());
	}

	@Test
	void userInfoByNameEmailAndToken() {
		assertEquals("ana", json(server.get("/user?operation=info&username=ana")).get("name").getAsString());
		// An unknown username paired with a known email still finds the user, so the lookup falls
		// back to the email.
		assertEquals("ana", json(server.get("/user?operation=info&username=nobody&email=ana@example.com")).get("name").getAsString());
		String token = OAuthTest.accessToken(server, "ana", "secret");
		JsonObject fromToken = json(server.get("/user?operation=infoFromToken&token=" + token));
		assertEquals("ana@example.com", fromToken.get("email").getAsString());
	}

	@Test
	void devicesRegisterAndUnregister() {
		int before = JsonParser.parseString(server.get("/devices?operation=info").body()).getAsJsonArray().size();
		// The device is registered with no body; the device name is in the path and the owner in
		// the user query parameter.
		assertEquals("OK", server.send("POST", "/device/tablet-9?user=ana", null, Map.of()).body());
		assertEquals(before + 1, JsonParser.parseString(server.get("/devices?operation=info").body()).getAsJsonArray().size());
		assertTrue(server.britero.deviceList().stream().anyMatch(d -> d.name().equals("tablet-9") && d.user().name().equals("ana")));
		server.user("bob", "secret", false);
		// A delete by a user who does not own the device answers OK but leaves the count
		// unchanged.
		assertEquals("OK", server.send("DELETE", "/device/tablet-9?user=bob", null, Map.of()).body());
		assertEquals(before + 1, JsonParser.parseString(server.get("/devices?operation=info").body()).getAsJsonArray().size());
		// Upper-casing the name still removes the device, so device names match regardless of
		// case.
		assertEquals("OK", server.send("DELETE", "/device/TABLET-9?user=ana", null, Map.of()).body());
		assertEquals(before, JsonParser.parseString(server.get("/devices?operation=info").body()).getAsJsonArray().size());
	}

	@Test
	void worksRegisterReadAndCancel() throws Exception {
		Work work = newWork(server, "Check the invoice");
		JsonArray works = JsonParser.parseString(server.get("/works").body()).getAsJsonArray();
		assertTrue(works.toString().contains("\"name\":\"" + work.name() + "\""), works.toString());
		// POST /work takes a work of the active index by name and answers its name
		assertEquals(work.name(), server.post("/work", Map.of("work", work.name())).body());
		JsonObject read = json(server.get("/work/" + work.name()));
		assertEquals("Check the invoice", read.get("label").getAsString());
		// The work is cancelled with the test user as responsible; the model check below confirms
		// that user is recorded as having cancelled it.
		assertEquals("OK", server.send("PUT", "/work/" + work.name() + "?operation=cancel&responsible=ana", null, Map.of()).body());
		assertTrue(json(server.get("/work/" + work.name())).get("facets").toString().contains("cancelled"));
		assertEquals("ana", server.britero.service(WorkService.class).work(work.name()).asCancelled().cancelledBy().name());
	}
}
