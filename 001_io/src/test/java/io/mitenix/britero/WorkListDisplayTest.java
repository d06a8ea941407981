/*
 * Tests the allocated, offered and assignment work list displays on a server started once. ana,
 * ben and pia are agents of the sales capability, and sue is its supervisor. Works made by the
 * shared work helper build up across tests because none is removed. Each test therefore gives its
 * works distinct names and checks them by name, search, sort or display id rather than by absolute
 * counts. The paging test is the exception: it relies on pia being the only user given allocated
 * works.
 */
package io.mitenix.britero;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

/**
 * The allocated, offered and assignment work lists of a user.
 */
class WorkListDisplayTest extends DisplayTest {
	private static User ana, ben, pia;
	private static Capability sales;
	private static Bot crm;

	@BeforeAll
	static void setUp() throws Exception {
		start();
		ana = user("ana", "secret", false);
		ben = user("ben", "secret", false);
		pia = user("pia", "secret", false);
		// sue is kept local because only the supervisor link below needs the object; the
		// assignment test logs in by name.
		User sue = user("sue", "secret", false);
		crm = server.britero.create("Bots", "crm").bot("crm-token", "CRM");
		sales = capability("sales", ana, ben, pia);
		// Links sue as supervisor of sales. The assignment test then logs in as sue to allocate a
		// work.
		server.britero.service(io.mitenix.britero.services.CapabilityService.class).linkSupervisor(sales, sue);
	}

	@Test
	void allocatedListSendsPagesOfTwentyWorks() throws Exception {
		// Gives pia 21 works, one more than a page. count reports all 21, page 0 shows 20 and page
		// 1 shows the remaining 1.
		for (int i = 0; i < 21; i++) work("page " + i, sales, crm, pia);
		try (PushClient page = login("pia", "secret")) {
			page.ok("application", "selectHomeDisplay", "page", "AllocatedWorkList");
			assertEquals(21, page.await("count").get("count").getAsInt());
			assertEquals(20, page.await("workList").getAsJsonArray("workList").size());
			// Pages are numbered from 0, so page 1 is the second page and holds the 21st work.
			page.ok("allocatedworklist", "page", "page", "1");
			assertEquals(1, page.await("workList").getAsJsonArray("workList").size());
		}
	}

	@Test
	void aWorkStillArrivesAfterABurstRequest() throws Exception {
		server.britero.create("BurstRequests", "quote").burstRequest("Quote", sales);
		try (PushClient page = login("ben", "secret")) {
			page.ok("application", "selectHomeDisplay", "page", "BurstRequestList");
			page.ok("burstrequestlist", "start", "burstRequest", "quote");
			page.await("burstRequestStarted");
			// The work is created unallocated (null) after the burst request has started, and it
			// must still reach ben as a new arrival.
			Work work = work("after the burst", sales, crm, null);
			// Posting the work name to /work is answered with that same name.
			assertEquals(work.name(), server.post("/work", Map.of("work", work.name())).body());
			// Only a newWorkArrival addressed to ben's assignment work list display satisfies the
			// wait.
			page.await("newWorkArrival", arrival -> arrival.get("id").getAsString().equals(page.displayId("assignmentworklist")));
		}
	}

	@Test
	void openShowsTheWorkInItsDisplay() throws Exception {
		Work work = work("open", sales, crm, ana);
		try (PushClient page = login("ana", "secret")) {
			page.ok("allocatedworklist", "open", "work", work.name());
			assertEquals(work.name(), page.await("work").getAsJsonObject("work").get("name").getAsString());
			assertEquals(work.name(), page.await("openWork").get("workName").getAsString());
			// displayId is called only to require that a work display now exists for the page; its
			// value is not used.
			page.displayId("work");
		}
	}

	@Test
	void sortByPriorityPutsHighFirst() throws Exception {
		work("sort normal", sales, crm, ana);
		work("sort high", sales, crm, ana).priority(Work.Priority.high);
		try (PushClient page = login("ana", "secret")) {
			page.ok("allocatedworklist", "sort", "sort", "Priority");
			// Works left for ana by other tests may be in the list too. The check is only that the
			// first row after sorting has high priority.
			assertEquals("high", first(page.await("workList")).get("priority").getAsString());
			assertEquals("Priority", page.await("sort").get("sort").getAsString());
		}
	}

	@Test
	void searchKeepsTheMatchingWorks() throws Exception {
		work("needle", sales, crm, ana);
		work("haystack", sales, crm, ana);
		try (PushClient page = login("ana", "secret")) {
			// The upper-case condition NEEDLE still matches the label needle, so the search
			// ignores case.
			page.ok("allocatedworklist", "search", "condition", "NEEDLE");
			JsonObject list = page.await("workList");
			assertEquals(1, list.getAsJsonArray("workList").size());
			assertEquals("needle", first(list).get("label").getAsString());
		}
	}

	@Test
	void togglePriorityRaisesANormalWork() throws Exception {
		Work work = work("toggle", sales, crm, ana);
		try (PushClient page = login("ana", "secret")) {
			// Toggling a normal work must make it high. The assertion comes after the refreshed
			// list arrives.
			page.ok("allocatedworklist", "togglePriority", "work", work.name());
			page.await("workList");
			assertEquals(Work.Priority.high, work.priority());
		}
	}

	@Test
	void anOfferedWorkIsAllocatedToTheUserThatTakesIt() throws Exception {
		Work work = work("offered", sales, crm, null);
		try (PushClient page = login("ana", "secret")) {
			page.ok("offeredworklist", "allocate", "work", work.name());
			assertEquals("ana", work.asAllocated().allocatedTo().name());
			// Passes once the allocated list display of this page sends a list that holds the
			// work.
			page.await("workList", list -> contains(list, work) && list.get("id").getAsString().equals(page.displayId("allocatedworklist")));
		}
	}

	@Test
	void aSupervisorAllocatesAnAssignmentWorkToAnAgent() throws Exception {
		Work work = work("assignment", sales, crm, null);
		try (PushClient page = login("sue", "secret")) {
			// The supervisor names the agent, ben, and the work must end up allocated to him.
			page.ok("assignmentworklist", "allocate", "work", work.name(), "agent", "ben");
			assertEquals("ben", work.asAllocated().allocatedTo().name());
		}
	}

	@Test
	void aReleasedWorkIsOfferedAgain() throws Exception {
		Work work = work("release", sales, crm, ana);
		try (PushClient page = login("ana", "secret")) {
			page.ok("allocatedworklist", "release", "work", work.name());
			assertFalse(work.isAllocated());
			// After the release the work is no longer allocated and must show up in the offered
			// list display.
			page.await("workList", list -> contains(list, work) && list.get("id").getAsString().equals(page.displayId("offeredworklist")));
		}
	}

	/**
	 * Returns the first row of a workList message. An empty list makes get(0) throw.
	 */
	private static JsonObject first(JsonObject list) {
		return list.getAsJsonArray("workList").get(0).getAsJsonObject();
	}

	/**
	 * Matches a row by its exact name, so a work whose name merely contains another's is not
	 * mistaken for it.
	 */
	private static boolean contains(JsonObject list, Work work) {
		JsonArray works = list.getAsJsonArray("workList");
		for (int i = 0; i < works.size(); i++)
			if (works.get(i).getAsJsonObject().get("name").getAsString().equals(work.name())) return true;
		return false;
	}
}
