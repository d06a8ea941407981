/*
 * Checks, against a server started with a GreenMail SMTP server, the rules that limit what users
 * may do. These cover which displays a non-manager sees, the login errors for disabled and unknown
 * users, that the last enabled manager cannot be disabled, that remember requests stop after three
 * mails, and that only an allocated work completes. Users and a sales capability are made once for
 * the class, so each test that adds users picks names no other test uses. A rejected operation is
 * read from a 501 response whose JSON body carries a code.
 */
package io.mitenix.britero;

import com.google.gson.JsonParser;
import com.icegreen.greenmail.junit5.GreenMailExtension;

import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The rules the displays rest on: what a non-manager may do, who may log in, that the last enabled
 * manager stays, how many remember forms a user may have waiting, and that only an allocated work
 * completes.
 */
class DisplayRulesTest extends DisplayTest {
	/**
	 * Kept for the whole class because the per-method lifecycle is off, so received mails add up
	 * across tests, and the remember test counts only its own address.
	 */
	@RegisterExtension
	static GreenMailExtension mail = mailServer();
	private static Capability sales;

	@BeforeAll
	static void setUp() throws Exception {
		startWith(mail);
		user("ana", "secret", false);
		// Ben is the only agent of the sales capability, so only he is offered the work made in
		// the completion test.
		sales = capability("sales", user("ben", "secret", false));
	}

	@Test
	void aNonManagerGetsNoAdminDisplays() {
		try (PushClient page = login("ana", "secret")) {
			// Waiting for this display first makes sure the display list is filled before the
			// absence of the admin displays is checked.
			page.displayId("burstrequestlist");
			assertFalse(page.displays().stream().anyMatch(List.of("agentlist", "capabilitylist", "requirementskilllist", "requirementauthorizationlist")::contains));
		}
	}

	@Test
	void aDisabledUserMayNotLogInAndAnUnknownOneIsNotFoundBesideAnAgentWithoutEmail() throws Exception {
		user("dan", "secret", false).enabled(false);
		// A bot agent exists beside the users while the login errors are checked.
		server.britero.create("Bots", "crm").bot("crm-token", "CRM");
		assertEquals("err:upe", loginError("dan"));
		assertEquals("err:unf", loginError("nobody"));
	}

	@Test
	void onlyTheLastEnabledManagerMayNotBeDisabled() {
		User boss = user("boss", "secret", true);
		try (PushClient page = login("boss", "secret")) {
			// The shipped workforce's manager is disabled first, which leaves boss as the last
			// enabled manager.
			page.ok("agentlist", "disable", "agent", "manager");
			assertFalse(workForce().agent("manager").enabled());
			TestServer.Response response = page.operation("agentlist", "disable", "agent", "boss");
			assertEquals("err:cndam", code(response));
			assertTrue(boss.enabled());
		}
	}

	@Test
	void aUserMayHaveThreeRememberFormsWaiting() throws Exception {
		user("tom", "secret", false);
		try (PushClient page = new PushClient(server)) {
			page.soul();
			for (int i = 0; i < 3; i++)
				page.ok("remember", "remember", "authentication", "password", "parameterList", parameters("email", "tom@example.com"));
			// The fourth request is refused, and the count of three received messages shows that
			// it sent no mail.
			TestServer.Response response = page.operation("remember", "remember", "authentication", "password", "parameterList", parameters("email", "tom@example.com"));
			assertEquals(501, response.status());
			assertEquals("err:tmrf", code(response));
			assertEquals(3, mail.getReceivedMessagesForDomain("tom@example.com").length);
		}
	}

	@Test
	void aWorkNotAllocatedDoesNotComplete() throws Exception {
		// Offered to the sales capability but allocated to nobody, since the last argument is
		// null.
		Work work = work("offered", sales, null, null);
		try (PushClient page = login("ben", "secret")) {
			page.ok("offeredworklist", "open", "work", work.name());
			TestServer.Response response = page.operation("work", "complete");
			assertEquals(501, response.status());
			assertEquals("err:cncw", code(response));
			assertFalse(work.isCompleted());
		}
	}

	@Test
	void aUsernameLinkedToOneUserIsNotLinkedToAnother() throws Exception {
		user("lia", "secret", false);
		io.mitenix.britero.services.providers.WorkForceProvider provider = server.britero.provider(io.mitenix.britero.services.providers.WorkForceProvider.class);
		io.mitenix.britero.core.Authentication method = server.britero.service(io.mitenix.britero.services.AuthenticationService.class).authentications("en").stream().filter(a -> a.name().equals("password")).findFirst().orElseThrow();
		User other = provider.newUser("lia2", "Lia", "lia2@example.com");
		// A username already linked to lia through the password method cannot be linked to a
		// second user.
		assertThrows(io.mitenix.britero.core.exceptions.IdentityAlreadyUsed.class, () -> provider.link(other, method, "lia"));
	}

	/**
	 * Each call opens a fresh page, expects the login to be rejected with 501 and returns the
	 * error code from the body.
	 */
	private static String loginError(String username) {
		try (PushClient page = new PushClient(server)) {
			page.soul();
			TestServer.Response response = page.operation("login", "login", "authentication", "password", "parameterList", parameters("username", username, "password", "secret"));
			assertEquals(501, response.status());
			return code(response);
		}
	}

	private static String code(TestServer.Response response) {
		return JsonParser.parseString(response.body()).getAsJsonObject().get("code").getAsString();
	}
}
