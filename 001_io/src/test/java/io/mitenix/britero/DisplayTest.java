package io.mitenix.britero;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.ServerSetupTest;

import io.mitenix.britero.services.CapabilityService;
import io.mitenix.britero.services.WorkForceService;
import io.mitenix.britero.services.WorkService;

import java.time.Instant;

import org.junit.jupiter.api.AfterAll;

import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * Base of the display tests: one server per test class, users made through the work force service
 * and pages logged in through the login display.
 */
abstract class DisplayTest {
	static TestServer server;

	static void start(String... args) {
		server = TestServer.start(args);
	}

	/**
	 * A GreenMail SMTP server on a free port, with the login the server is started with by
	 * startWith(mail), which also loads the shipped workforce (its first manager) as the README does.
	 */
	static GreenMailExtension mailServer() {
		// The per-method lifecycle is off, so one mail server serves the class and received mail
		// adds up across its tests. Its credentials must match those startWith passes.
		return new GreenMailExtension(ServerSetupTest.SMTP.dynamicPort()).withConfiguration(GreenMailConfiguration.aConfig().withUser("britero", "mail-secret")).withPerMethodLifecycle(false);
	}

	static void startWith(GreenMailExtension mail) {
		// Reads the port of the running mail server, so it is called from @BeforeAll, after the
		// extension has started.
		start("graph.paths=Britero Workforce", "NotificationService.host=127.0.0.1", "NotificationService.port=" + mail.getSmtp().getPort(), "NotificationService.username=britero", "NotificationService.password=mail-secret");
	}

	@AfterAll
	static void stop() {
		// The null check lets a class whose start failed still tear down; clearing the field stops
		// a later class reusing a closed server.
		if (server != null) server.close();
		server = null;
	}

	static WorkForceService workForce() {
		return server.britero.service(WorkForceService.class);
	}

	/**
	 * An enabled user with a password, its mail name@example.com (a manager if asked).
	 */
	static User user(String name, String password, boolean manager) {
		return server.user(name, password, manager);
	}

	/**
	 * A root capability whose agents are those given.
	 */
	static Capability capability(String name, Agent... agents) {
		Capability capability = server.britero.create("Capabilities", name).capability(name);
		capability.save();
		for (Agent agent : agents) server.britero.service(CapabilityService.class).link(capability).to(agent);
		return capability;
	}

	/**
	 * An edition work offered to (and assignable within) the capability, allocated to the agent
	 * when one is given.
	 */
	static Work work(String label, Capability capability, Agent originator, Agent allocatedTo) throws Exception {
		WorkService service = server.britero.service(WorkService.class);
		Work work = service.newInstance(label, label + " description");
		work.originator(originator);
		work.priority(Work.Priority.normal);
		work.createDate(Instant.now());
		// Offered and assignable within the same capability, and registered before any allocation.
		work.asEdition();
		work.asOffered().create().toCapability(capability);
		work.asAssignment().create().toCapability(capability);
		service.register(work);
		if (allocatedTo != null) service.allocate(work).to(allocatedTo, null);
		return work;
	}

	/**
	 * A page whose soul is logged in as that user, with the messages so far dropped.
	 */
	static PushClient login(String name, String password) {
		PushClient page = new PushClient(server);
		page.soul();
		page.ok("login", "login", "authentication", "password", "parameterList", parameters("username", name, "password", password));
		page.await("userLogged");
		// Drops the login messages so that later awaits match only what the test itself causes.
		page.clear();
		return page;
	}

	/**
	 * A parameterList: [{"name":…,"value":…},…].
	 */
	static String parameters(String... pairs) {
		JsonArray result = new JsonArray();
		// A trailing name without a value is dropped: parameters("a", "1", "b") gives
		// [{"name":"a","value":"1"}].
		for (int i = 0; i + 1 < pairs.length; i += 2) {
			JsonObject parameter = new JsonObject();
			parameter.addProperty("name", pairs[i]);
			parameter.addProperty("value", pairs[i + 1]);
			result.add(parameter);
		}
		return result.toString();
	}
}
