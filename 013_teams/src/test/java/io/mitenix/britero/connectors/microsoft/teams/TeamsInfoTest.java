/*
 * Tests TeamsInfo, built from bot-framework app credentials and a Graph root, against a local
 * HttpServer that answers under /v1.0. Each test registers answers keyed by method and request
 * URI. The handler looks them up, keeps POST bodies in posted, and gives unknown keys a NotFound
 * error with status 404. The tests cover paging through groups and channels, the body of a team
 * creation, and which Graph errors reach the caller.
 */
package io.mitenix.britero.connectors.microsoft.teams;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.microsoft.bot.connector.authentication.MicrosoftAppCredentials;
import com.microsoft.graph.core.ClientException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import io.mitenix.britero.connectors.microsoft.teams.model.Team;
import io.mitenix.britero.connectors.microsoft.teams.model.Team.Channel;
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
 * Each test fails if it runs longer than 60 seconds.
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
		root = "http://127.0.0.1:" + server.getAddress().getPort() + "/v1.0";
		teamsInfo = new TeamsInfo(new MicrosoftAppCredentials("app", "password", "tenant"), root);
	}

	@AfterEach
	void stop() {
		server.stop(0);
	}

	@Test
	void reloadTeamsReadsAllPagesOfGroupsAndChannels() {
		// Group g2 lacks Team in resourceProvisioningOptions and is expected to be dropped; g3
		// arrives only on the second page through the nextLink.
		answers.put("GET /v1.0/groups", page(root + "/groups?page=2", group("g1", "es", "[\"Team\"]"), group("g2", "en", "[]")));
		answers.put("GET /v1.0/groups?page=2", page(null, group("g3", "en", "[\"Team\"]")));
		// g1's channels span two pages, so both c1 and c2 must be collected.
		answers.put("GET /v1.0/teams/g1/channels", page(root + "/teams/g1/channels?page=2", channel("c1")));
		answers.put("GET /v1.0/teams/g1/channels?page=2", page(null, channel("c2")));
		answers.put("GET /v1.0/teams/g3/channels", page(null, channel("c3")));
		// Each channel is expected to carry its group's preferredLanguage, es for g1's channels
		// and en for g3's; Team and Channel are compared with equals.
		assertEquals(List.of(
				new Team("g1", "Group g1", List.of(new Channel("c1", "Channel c1", "es"), new Channel("c2", "Channel c2", "es"))),
				new Team("g3", "Group g3", List.of(new Channel("c3", "Channel c3", "en")))), teamsInfo.reloadTeams());
	}

	@Test
	void createTeamPostsTheStandardTemplateWithOneOwner() {
		answers.put("POST /v1.0/teams", "");
		teamsInfo.createTeam("Sales", List.of("ana", "bob"));
		JsonObject team = JsonParser.parseString(posted.get(0)).getAsJsonObject();
		assertEquals("Sales", team.get("displayName").getAsString());
		assertTrue(team.get("template@odata.bind").getAsString().endsWith("teamsTemplates('standard')"));
		assertTrue(team.getAsJsonArray("members").get(0).getAsJsonObject().get("user@odata.bind").getAsString().endsWith("users('ana')"));
	}

	@Test
	void groupErrorsPropagateAndChannelErrorsGiveNoChannels() {
		// With no answers registered, the groups request gets a 404 and the resulting
		// ClientException reaches the caller.
		assertThrows(ClientException.class, teamsInfo::reloadTeams);
		answers.put("GET /v1.0/groups", page(null, group("g1", "es", "[\"Team\"]")));
		// Here only the channel request fails, yet the team is still returned, with an empty
		// channel list.
		assertEquals(List.of(new Team("g1", "Group g1", List.of())), teamsInfo.reloadTeams());
	}

	private static String page(String next, String... items) {
		// page(null, a, b) gives {"value":[a,b]}; a non-null next adds an @odata.nextLink field
		// after the array.
		return "{\"value\":[" + String.join(",", items) + "]" + (next == null ? "" : ",\"@odata.nextLink\":\"" + next + "\"") + "}";
	}

	private static String group(String id, String language, String provisioning) {
		return "{\"id\":\"" + id + "\",\"displayName\":\"Group " + id + "\",\"preferredLanguage\":\"" + language + "\",\"resourceProvisioningOptions\":" + provisioning + "}";
	}

	private static String channel(String id) {
		return "{\"id\":\"" + id + "\",\"displayName\":\"Channel " + id + "\"}";
	}

	// Graph stand-in: answers from the test's data, 202 for an empty answer, a Graph 404 error for unknown paths
	private void answer(HttpExchange exchange) throws IOException {
		if (exchange.getRequestMethod().equals("POST")) posted.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		String body = answers.getOrDefault(exchange.getRequestMethod() + " " + exchange.getRequestURI(), "{\"error\":{\"code\":\"NotFound\",\"message\":\"none\"}}");
		// An empty answer gives 202 with no body, one starting with {"error" gives 404, and any
		// other 200.
		int status = body.isEmpty() ? 202 : body.startsWith("{\"error\"") ? 404 : 200;
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		exchange.getResponseBody().write(bytes);
		exchange.close();
	}
}
