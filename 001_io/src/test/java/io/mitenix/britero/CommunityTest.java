/*
 * Starts its own server on a temporary graph store with the community paths. It checks that a user
 * registered through the open authentication is enabled at once and can log in with a username and
 * no password.
 */
package io.mitenix.britero;

import io.mitenix.britero.services.WorkForceService;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static io.mitenix.britero.DisplayTest.parameters;
import static org.junit.jupiter.api.Assertions.*;

/**
 * The community model's "open" authentication: a user registers and logs in by username alone.
 */
class CommunityTest {

	@Test
	void registersAUserEnabledAtOnceWhoLogsInByUsername(@TempDir Path store) {
		try (TestServer server = TestServer.start("graph.store=" + store, "graph.paths=BriteroCommunity"); PushClient page = new PushClient(server)) {
			page.soul();
			assertEquals(200, page.operation("register", "register", "authentication", "open", "parameterList", parameters("username", "carla", "email", "carla@britero.test")).status());
			// Reads the agent straight from the work force service, so the enabled state is
			// checked on the server rather than through pushed messages.
			assertTrue(server.britero.service(WorkForceService.class).agent("carla").enabled());
			assertEquals(200, page.operation("login", "login", "authentication", "open", "parameterList", parameters("username", "carla")).status());
			page.await("userLogged");
		}
	}
}
