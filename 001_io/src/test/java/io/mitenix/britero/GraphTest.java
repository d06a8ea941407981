package io.mitenix.britero;

import org.junit.jupiter.api.Test;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/** The graph the program loads at start (Setup.initGraph) and its typed API, as the started server has it. */
class GraphTest {

	@Test
	void theStartLoadsTheModelAndWritesTheIndexes() {
		try (TestServer server = TestServer.start()) {
			Britero britero = server.britero;
			Setup setup = britero.graph().rootList(Setup.class).get(0);
			assertEquals("Britero", setup.title());
			assertEquals("britero-secret", setup.authenticationService().secret());
			assertEquals(List.of("password", "mobile"), britero.authenticationList().stream().map(Authentication::name).toList());
			assertEquals("policies", britero.page(0).name());
			assertNotNull(britero.activeWorksIndexList().get(0));
			assertTrue(new java.io.File(server.store, "ActiveWorks.stash").isFile());
		}
	}

	@Test
	void listsLookupsFactoriesAndI18n() {
		try (TestServer server = TestServer.start()) {
			Britero britero = server.britero;
			User bob = server.user("bob", "pw", true);
			Capability sales = britero.create("Capabilities", "sales").capability("Sales");
			sales.agents().add(bob);
			Skill english = britero.create("Skills", "english").skill("English", List.of(bob));
			Team team = britero.create("Teams", "team").team("t-1", "The team", List.of(bob));
			assertEquals(List.of(bob), britero.userList(u -> u.name().equals("bob")));
			assertTrue(bob.isManager());
			assertEquals("Sales", britero.capabilityList().get(0).label());
			assertEquals(bob, britero.capability(0).agents().get(0));
			assertEquals(List.of(english), britero.skillList());
			assertEquals(team, britero.teamList(t -> t.agents().contains(bob)).get(0));
			assertEquals("Username and password", britero.message("en", "authentication-password"));
			assertNotEquals(britero.message("en", "authentication-password"), britero.message("es", "authentication-password"));
			assertTrue(britero.message("en", "form-message-closing", "x", "Britero").contains("The Britero team"));
			assertNotNull(britero.resourceAsMessage("en", "page-policies-template"));
		}
	}

	@Test
	void theWorkLifeCycleIsKeptAcrossARestart() throws Exception {
		Instant now = Instant.now().truncatedTo(ChronoUnit.SECONDS);
		String done, cancelled, store;
		try (TestServer server = TestServer.start()) {
			Britero britero = server.britero;
			User ana = server.user("ana", "pw", true), bob = server.user("bob", "pw", false);
			Capability sales = britero.create("Capabilities", "sales").capability("Sales");
			sales.agents().add(bob);
			sales.save();
			Skill english = britero.create("Skills", "english").skill("English", new ArrayList<>(List.of(bob)));
			english.save();

			io.mitenix.britero.services.WorkService works = britero.service(io.mitenix.britero.services.WorkService.class);
			Work work = works.newInstance("Review", "Review the contract");
			work.priority(Work.Priority.high);
			work.originator(ana);
			work.tags().add("contract");
			work.create().trace(now, "arrived").create().attachment("a.txt", "works/a.txt");
			work.asAssignment().create().toCapability(sales);
			work.asOffered().create().toCapability(sales);
			work.asOffered().create().with(english);
			works.register(work);
			works.allocate(work).to(bob, ana);
			work.asStarted(now, bob);
			work.asPended(now, bob);
			work.removePended();
			work.asEdition().create().file("f1").content(stream("field file"), "works/review/dialog/f1");
			work.save();
			works.complete(work);
			done = work.name();

			Work signature = works.newInstance("Sign", "Sign the contract");
			signature.priority(Work.Priority.normal);
			signature.asSignature("sig-1", null).document(stream("%PDF-1.4 test"), "works/sign/signature/sig-1.original");
			assertEquals("título de la firma digital", signature.asSignature().signatureLabel());
			works.register(signature);
			works.cancel(signature, ana);
			cancelled = signature.name();
			store = server.store.getPath();
		}
		try (TestServer server = TestServer.start("graph.store=" + store)) {
			Britero britero = server.britero;
			Work work = britero.workList(w -> w.name().equals(done)).get(0);
			assertEquals("Review", work.label());
			assertEquals(Work.Priority.high, work.priority());
			assertEquals("ana", work.originator().name());
			assertEquals(List.of("contract"), work.tags());
			assertEquals(now, work.trace(0).createDate());
			assertEquals("a.txt", work.trace(0).attachment(0).label());
			assertEquals("Sales", work.asAssignment().toCapability().capability().label());
			assertTrue(work.isOffered());
			assertEquals("English", work.asOffered().withList().get(0).requirement().label());
			assertEquals("bob", work.asAllocated().allocatedTo().name());
			assertEquals(now, work.asStarted().startedInstant());
			assertFalse(work.isPended());
			assertEquals("bob", work.asCompleted().completedBy().name());
			assertEquals("field file", read(work.asEdition().file(0).content().openStream()));

			Work signature = britero.workList(w -> w.name().equals(cancelled)).get(0);
			assertEquals("sig-1", signature.asSignature().signatureId());
			assertEquals("%PDF-1.4 test", read(signature.asSignature().document().openStream()));
			assertEquals("ana", signature.asCancelled().cancelledBy().name());
			assertTrue(britero.userList(u -> u.name().equals("ana")).get(0).isManager());
			assertEquals(1, britero.capability(0).agents().size());
		}
	}

	private static InputStream stream(String text) {
		return new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8));
	}

	private static String read(InputStream stream) throws java.io.IOException {
		try (stream) {
			return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
