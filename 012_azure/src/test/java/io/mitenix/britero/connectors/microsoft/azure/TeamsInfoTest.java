/*
 * Tests TeamsInfo against a local HttpServer that answers Graph-style under /v1.0, created before
 * and stopped after each test. Each test fills answers, keyed by method and request URI, before
 * calling TeamsInfo. The handler looks the key up, records each POST body in posted, and answers
 * unknown keys with a NotFound error. The credentials are fixed strings, and graphUrl points
 * TeamsInfo at the local root.
 */
package io.mitenix.britero.connectors.microsoft.azure;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import io.mitenix.britero.connectors.microsoft.azure.model.Team;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Each test in the class fails if it runs longer than 60 seconds.
 */
@Timeout(60)
class TeamsInfoTest {
	private final Map<String, String> answers = new HashMap<>();
	private final List<String> posted = new ArrayList<>();
	private HttpServer server;
	private String root;
	private TeamsInfo teamsInfo;

	@BeforeEach
	void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::answer);
		server.start();
		// root ends in /v1.0 and is returned by graphUrl, so every request path the handler sees
		// starts with /v1.0.
		root = "http://127.0.0.1:" + server.getAddress().getPort() + "/v1.0";
		teamsInfo = new TeamsInfo(new CredentialReader() {
			public String tenantId() { return "tenant"; }
			public String clientId() { return "client"; }
			public String secret() { return "secret"; }
			public String graphUrl() { return root; }
		});
	}

	@AfterEach
	void stop() {
		server.stop(0);
	}

	@Test
	void reloadTeamsReadsTheFirstPageOfTeamGroupsWithTheirChannels() {
		answers.put("GET /v1.0/groups", "{\"value\":[" + group("g1", "[\"Team\"]") + "," + group("g2", "[]") + "," + group("g3", "[\"Team\"]") +
				"],\"@odata.nextLink\":\"" + root + "/groups?page=2\"}");
		answers.put("GET /v1.0/groups?page=2", "{\"value\":[" + group("g4", "[\"Team\"]") + "]}");
		// Only g1 has a channel answer; the request for g3's channels gets the default NotFound
		// error, and the test expects g3 with an empty channel list.
		answers.put("GET /v1.0/teams/g1/channels", "{\"value\":[{\"id\":\"c1\",\"displayName\":\"General\"}]}");
		List<Team> teams = teamsInfo.reloadTeams();
		assertEquals(List.of("g1", "g3"), teams.stream().map(t -> t.id).toList());
		assertEquals("Group g1", teams.get(0).displayName);
		assertEquals("General", teams.get(0).channel(c -> c.id.equals("c1")).displayName);
		assertEquals(List.of(), teams.get(1).channels);
	}

	@Test
	void createTeamPostsTheStandardTemplateWithOneOwner() {
		answers.put("POST /v1.0/teams", "");
		// The POST answer is empty, so the handler replies 202 with no body, and createTeam is
		// expected to return null.
		assertNull(teamsInfo.createTeam("Sales", List.of("ana", "bob")));
		JsonObject team = JsonParser.parseString(posted.get(0)).getAsJsonObject();
		assertEquals("Sales", team.get("displayName").getAsString());
		assertEquals("Sales", team.get("description").getAsString());
		assertTrue(team.get("template@odata.bind").getAsString().endsWith("teamsTemplates('standard')"));
		// Only the first member, ana, is checked, and it must carry the owner role.
		assertEquals("owner", team.getAsJsonArray("members").get(0).getAsJsonObject().getAsJsonArray("roles").get(0).getAsString());
		assertTrue(team.getAsJsonArray("members").get(0).getAsJsonObject().get("user@odata.bind").getAsString().endsWith("users('ana')"));
	}

	private static String group(String id, String provisioning) {
		return "{\"id\":\"" + id + "\",\"displayName\":\"Group " + id + "\",\"resourceProvisioningOptions\":" + provisioning + "}";
	}

	// Graph stand-in: answers from the test's data, 202 for an empty answer, a Graph error for unknown paths
	private void answer(HttpExchange exchange) throws IOException {
		if (exchange.getRequestMethod().equals("POST")) posted.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		String body = answers.getOrDefault(exchange.getRequestMethod() + " " + exchange.getRequestURI(), "{\"error\":{\"code\":\"NotFound\",\"message\":\"none\"}}");
		// Status follows the body: empty gives 202, a body starting with {"error" gives 404,
		// anything else 200.
		int status = body.isEmpty() ? 202 : body.startsWith("{\"error\"") ? 404 : 200;
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}
}
