package io.mitenix.britero;

import com.icegreen.greenmail.junit5.GreenMailExtension;
import com.icegreen.greenmail.util.GreenMailUtil;

import jakarta.mail.internet.MimeMessage;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.RegisterExtension;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Register and remember through their displays, on a fresh store with the shipped workforce: the
 * mail goes out (to GreenMail) and its link opens the form that approves the user or sets a new
 * password.
 */
class MailDisplayTest extends DisplayTest {
	/**
	 * One GreenMail server is shared by both tests, so each test must consume the mails it causes.
	 */
	@RegisterExtension
	static GreenMailExtension mail = mailServer();

	@BeforeAll
	static void setUp() throws Exception {
		startWith(mail);
	}

	@Test
	void registerMailsTheManagersAndItsLinkApproves() throws Exception {
		try (PushClient page = new PushClient(server)) {
			page.soul();
			page.ok("register", "register", "authentication", "password", "parameterList", parameters("username", "newbie", "password", "pw", "email", "newbie@example.com"));
			assertFalse(workForce().agent("newbie").enabled());
			// The register request has already answered, so the managers' mail is there by now.
			// mailTo asserts exactly one mail and then purges all mailboxes.
			String form = formOf(link(mailTo("manager@localhost"), "register"));
			try (PushClient manager = new PushClient(server)) {
				manager.soul("form", form);
				assertEquals("newbie", manager.await("form").getAsJsonObject("user").get("username").getAsString());
				manager.ok("form", "approve");
				assertTrue(manager.await("validated").get("approved").getAsBoolean());
			}
			assertTrue(workForce().agent("newbie").enabled());
			// This call is the check: approving must send exactly one mail to the new user.
			mailTo("newbie@example.com");
			login("newbie", "pw").close();
		}
	}

	@Test
	void rememberMailsTheFirstManagerAndItsLinkSetsItsPassword() throws Exception {
		try (PushClient page = new PushClient(server)) {
			page.soul();
			page.ok("remember", "remember", "authentication", "password", "parameterList", parameters("email", "manager@localhost"));
			page.soul("form", formOf(link(mailTo("manager@localhost"), "remember")));
			page.await("form");
			page.ok("rememberform", "save", "parameterList", parameters("password", "first"));
			assertTrue(page.await("validated").get("saved").getAsBoolean());
			login("manager", "first").close();
		}
	}

	/**
	 * The validation code of the form a mailed link opens (the link redirects to /?form=<code>).
	 */
	static String formOf(String link) {
		TestServer.Response response = server.get(link);
		assertEquals(302, response.status());
		// A missing Location header becomes "", so find fails. The "$" anchor requires the code to
		// end the header.
		Matcher matcher = Pattern.compile("/\\?form=(\\w+)$").matcher(response.headers().firstValue("Location").orElse(""));
		assertTrue(matcher.find());
		return matcher.group(1);
	}

	static String link(String text, String kind) {
		// kind goes into the pattern unquoted, so it must hold no regex metacharacters. The token
		// part accepts only letters, digits and '='.
		Matcher matcher = Pattern.compile("/validate/" + kind + "/[A-Za-z0-9=]+\\?authentication=password").matcher(text);
		assertTrue(matcher.find(), text);
		return matcher.group();
	}

	/**
	 * The text of the one mail to that address (sent before the request that sends it answers).
	 */
	static String mailTo(String address) throws Exception {
		MimeMessage[] messages = mail.getReceivedMessagesForDomain(address);
		assertEquals(1, messages.length, address);
		// Purging every mailbox, not just this one, means a later mailTo in the same test sees
		// only mails sent after this call.
		mail.purgeEmailFromAllMailboxes();
		// The raw message is parsed again with a null session into javax.mail types before its
		// text is read.
		return text(new javax.mail.internet.MimeMessage(null, new ByteArrayInputStream(GreenMailUtil.getWholeMessage(messages[0]).getBytes(StandardCharsets.UTF_8))));
	}

	/**
	 * Read with the javax.mail the server sends with (GreenMail's jakarta.mail meets its mailcap).
	 */
	private static String text(javax.mail.Part part) throws Exception {
		Object content = part.getContent();
		// A non-multipart part gives String.valueOf of its content. Multipart parts are read depth
		// first and joined with no separator.
		if (!(content instanceof javax.mail.Multipart)) return String.valueOf(content);
		javax.mail.Multipart multipart = (javax.mail.Multipart) content;
		StringBuilder result = new StringBuilder();
		for (int i = 0; i < multipart.getCount(); i++) result.append(text(multipart.getBodyPart(i)));
		return result.toString();
	}
}
