/*
 * Tests the manager's agent, user, capability map, capability list and capability displays, plus a
 * user's burst request list, on a server started once. boss is the one user created with the last
 * flag true; ana and ben are the others. The fixtures are a support team holding ana, a crm bot, a
 * Java skill, a Sign authorization, a sales capability with ana as agent, and a Quote burst
 * request on sales. The tests share these fixtures, so each one undoes what it changes: enabled
 * state, and team, skill, authorization and capability links.
 */
package io.mitenix.britero;

import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The manager's displays (agents, skills, authorizations, capabilities) and the burst requests of
 * a user.
 */
class WorkforceDisplayTest extends DisplayTest {
	private static User ana, ben, boss;
	private static Team support;
	private static Skill java;
	private static Authorization sign;
	private static Capability sales;
	private static BurstRequest quote;

	@BeforeAll
	static void setUp() throws Exception {
		start();
		boss = user("boss", "secret", true);
		ana = user("ana", "secret", false);
		ben = user("ben", "secret", false);
		// List.of is immutable, so it is copied into an ArrayList. The user display test later
		// links agents to these objects and unlinks them again.
		support = server.britero.create("Teams", "support").team("support-token", "Support", new ArrayList<>(List.of(ana)));
		server.britero.create("Bots", "crm").bot("crm-token", "CRM");
		java = server.britero.create("Requirements", "java").skill("Java", new ArrayList<>());
		sign = server.britero.create("Requirements", "sign").authorization("Sign", new ArrayList<>(), Instant.now());
		sales = capability("sales", ana);
		quote = server.britero.create("BurstRequests", "quote").burstRequest("Quote", sales);
	}

	@Test
	void theAgentListShowsTheAgentsAndOpensOne() {
		try (PushClient page = login("boss", "secret")) {
			page.ok("application", "selectAdminDisplay", "page", "AgentList");
			// The expected count follows from every agent created in setUp; adding a fixture there
			// changes it.
			assertEquals(5, page.await("agentList").getAsJsonArray("agentList").size());
			page.ok("agentlist", "open", "agent", "ana");
			assertEquals("ana", page.await("agent").getAsJsonObject("agent").get("name").getAsString());
			// displayId is called only to require that a user display has opened; its value is not
			// used.
			page.displayId("agentuser");
		}
	}

	@Test
	void theAgentListDisablesAndEnablesAnAgent() {
		try (PushClient page = login("boss", "secret")) {
			// ben is disabled and then enabled again, which leaves him as the other tests expect.
			page.ok("agentlist", "disable", "agent", "ben");
			assertFalse(ben.enabled());
			page.ok("agentlist", "enable", "agent", "ben");
			assertTrue(ben.enabled());
		}
	}

	@Test
	void theUserDisplayLinksAndUnlinksATeamASkillAndAnAuthorization() {
		try (PushClient page = login("boss", "secret")) {
			page.ok("agentlist", "open", "agent", "ben");
			page.ok("agentuser", "linkTeam", "team", "support");
			assertTrue(support.agents().contains(ben));
			// Waits until the user display's properties list exactly one team.
			page.await("properties", p -> p.getAsJsonArray("teamList").size() == 1);
			page.ok("agentuser", "linkSkill", "skill", "java");
			page.ok("agentuser", "linkAuthorization", "authorization", "sign");
			assertTrue(java.agents().contains(ben) && sign.agents().contains(ben));
			page.ok("agentuser", "unlinkTeam", "team", "support");
			page.ok("agentuser", "unlinkSkill", "skill", "java");
			page.ok("agentuser", "unlinkAuthorization", "authorization", "sign");
			// After the three unlinks ben belongs to none of them, as he did before the test.
			assertFalse(support.agents().contains(ben) || java.agents().contains(ben) || sign.agents().contains(ben));
		}
	}

	@Test
	void selectingACapabilityInTheMapOpensIt() {
		try (PushClient page = login("boss", "secret")) {
			// One selection in the map brings three messages: the selected name, the capability
			// detail, and the capability list marking it as opened.
			page.ok("capabilitymap", "selection", "capability", "sales");
			assertEquals("sales", page.await("selected").get("selected").getAsString());
			JsonObject capability = page.await("capability").getAsJsonObject("capability");
			assertEquals("sales", capability.get("label").getAsString());
			assertEquals("sales", page.await("capabilityList").get("opened").getAsString());
		}
	}

	@Test
	void theCapabilityListAndDetailLinkAgentsAndSupervisors() {
		try (PushClient page = login("boss", "secret")) {
			// Links are made from the capability list. They are undone from the capability display
			// that is opened at the next step.
			page.ok("capabilitylist", "link", "agent", "ben", "to", "sales");
			page.ok("capabilitylist", "linkSupervisor", "supervisor", "boss", "to", "sales");
			assertTrue(sales.agents().contains(ben) && sales.supervisors().contains(boss));
			page.ok("capabilitylist", "open", "capability", "sales");
			page.ok("capability", "unlink", "agent", "ben");
			page.ok("capability", "unlinkSupervisor", "supervisor", "boss");
			assertFalse(sales.agents().contains(ben) || sales.supervisors().contains(boss));
		}
	}

	@Test
	void anAgentOfTheCapabilityStartsItsBurstRequest() {
		try (PushClient page = login("ana", "secret")) {
			page.ok("application", "selectHomeDisplay", "page", "BurstRequestList");
			// Quote is the only burst request created in setUp, and ana is an agent of its
			// capability, sales, so it is first in her list.
			assertEquals("Quote", page.await("burstRequestList").getAsJsonArray("burstRequestList").get(0).getAsJsonObject().get("label").getAsString());
			page.ok("burstrequestlist", "start", "burstRequest", quote.name());
			assertEquals("Quote", page.await("burstRequestStarted").getAsJsonObject("burstRequest").get("label").getAsString());
		}
	}
}
