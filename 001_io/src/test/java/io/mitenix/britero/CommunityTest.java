package io.mitenix.britero;

import com.icegreen.greenmail.configuration.GreenMailConfiguration;
import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetupTest;

import io.mitenix.britero.services.WorkForceService;

import jakarta.mail.internet.MimeMessage;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;
import org.junit.jupiter.api.io.TempDir;

import static io.mitenix.britero.DisplayTest.parameters;
import static org.junit.jupiter.api.Assertions.*;

/**
 * The community model's "open" authentication: a user registers and logs in by username alone.
 */
class CommunityTest {
	@RegisterExtension
	static GreenMailExtension mail = new GreenMailExtension(ServerSetupTest.SMTP.dynamicPort()).withConfiguration(GreenMailConfiguration.aConfig().withUser("britero", "mail-secret")).withPerMethodLifecycle(false);

	static TestServer start(Path store) {
		return TestServer.start("graph.store=" + store, "graph.paths=BriteroCommunity", "NotificationService.port=" + mail.getSmtp().getPort(),
				"NotificationService.username=britero", "NotificationService.password=mail-secret");
	}

	static TestServer.Response register(PushClient page, String username) {
		return page.operation("register", "register", "authentication", "open", "parameterList", parameters("username", username, "email", username + "@britero.test"));
	}

	@Test
	void registersAUserEnabledAtOnceWhoLogsInByUsername(@TempDir Path store) {
		try (TestServer server = start(store); PushClient page = new PushClient(server)) {
			page.soul();
			assertEquals(200, register(page, "carla").status());
			assertTrue(server.britero.service(WorkForceService.class).agent("carla").enabled());
			assertEquals(200, page.operation("login", "login", "authentication", "open", "parameterList", parameters("username", "carla")).status());
			page.await("userLogged");
		}
	}

	@Test
	void withoutEnableUsersByDefaultTheManagersGetARegistrationMail(@TempDir Path store) throws Exception {
		try (InputStream model = getClass().getResourceAsStream("/BriteroCommunity.stash")) {
			String stash = new String(model.readAllBytes(), StandardCharsets.UTF_8);
			Files.writeString(store.resolve("BriteroCommunity.stash"), stash.replace("\"value\": [\"true\"]", "\"value\": [\"false\"]"));
		}
		try (TestServer server = start(store); PushClient page = new PushClient(server)) {
			WorkForceService workForce = server.britero.service(WorkForceService.class);
			User boss = workForce.newUser("boss", "Boss", "boss@britero.test");
			boss.enabled(true);
			boss.asManager();
			workForce.register(boss);
			page.soul();
			assertEquals(200, register(page, "dave").status());
			assertFalse(workForce.agent("dave").enabled());
			assertTrue(mail.waitForIncomingEmail(10000, 1));
			MimeMessage message = mail.getReceivedMessagesForDomain("boss@britero.test")[0];
			String body = GreenMailUtil.getBody(message).replace("=\r\n", "");
			assertTrue(body.contains("/validate/register/"), body);
			assertEquals(501, page.operation("login", "login", "authentication", "open", "parameterList", parameters("username", "dave")).status());
		}
	}
}
