/*
 * Starts an in-memory ActiveMQ broker on a free port, starts the server against it with federation
 * fed and token srv, and then talks to the server as an outside agent over the test's own JMS
 * session. Requests go to the fed.works, fed.works.srv and fed.authentication queues with a JMS
 * type and string properties, and they are answered on a temporary reply queue. Notifications that
 * the server sends to fed.works.srv and fed.works.srv.document are read by two consumers set up
 * once. The user ana stays logged in on one push client for the whole class, and that page is
 * where pushed work messages and display updates are checked.
 */
package io.mitenix.britero;

import io.mitenix.britero.core.exceptions.WorkIsNotSignatureRequest;
import io.mitenix.britero.services.WorkService;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;

import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.Session;
import javax.jms.TemporaryQueue;
import javax.jms.TextMessage;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

/**
 * An agent outside the server (its own JMS connection to the broker the server uses) requests works
 * and hears what happens to them.
 */
class JmsTest extends DisplayTest {
	/**
	 * The bot registered in setUp answers to this token, and each request from the test agent
	 * carries it.
	 */
	static final String Token = "bot-token";
	@TempDir
	static Path dir;
	static BrokerService broker;
	static Connection connection;
	static Session session;
	static MessageConsumer works, documents;
	static PushClient ana;

	@BeforeAll
	static void setUp() throws Exception {
		broker = new BrokerService();
		// Non-persistent and without JMX, so the broker leaves no store behind and opens no
		// management port.
		broker.setPersistent(false);
		broker.setUseJmx(false);
		// Port 0 picks a free port, and the URI actually bound is read back below and given to
		// both the server and the test connection.
		broker.addConnector("tcp://127.0.0.1:0");
		broker.start();
		String url = broker.getTransportConnectors().get(0).getConnectUri().toString();
		start("agent.url=" + url, "agent.federation=fed", "agent.token=srv");
		server.britero.create("Bots").bot(Token, "Agent bot");
		user("ana", "pw", false);
		ana = login("ana", "pw");
		connection = new ActiveMQConnectionFactory(url).createConnection();
		connection.start();
		session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
		// The selector keeps only messages without a JMS type, so the typed requests the test
		// sends to fed.works.srv are never taken here and only notifications are.
		works = session.createConsumer(session.createQueue("fed.works.srv"), "JMSType IS NULL");
		documents = session.createConsumer(session.createQueue("fed.works.srv.document"), "JMSType IS NULL");
	}

	@AfterAll
	static void tearDown() throws Exception {
		ana.close();
		connection.close();
		broker.stop();
	}

	/** Sends a request to a queue and gives its answer. */
	static TextMessage request(String queue, String type, String... properties) throws JMSException {
		TextMessage message = session.createTextMessage();
		message.setJMSType(type);
		for (int i = 0; i + 1 < properties.length; i += 2) message.setStringProperty(properties[i], properties[i + 1]);
		// A fresh temporary queue for each request keeps its answer apart from every other answer.
		TemporaryQueue replies = session.createTemporaryQueue();
		message.setJMSReplyTo(replies);
		// The consumer exists before the send so the reply cannot be missed. receive waits up to
		// 10 seconds and returns null if nothing comes, and the cast passes that null on.
		try (MessageConsumer consumer = session.createConsumer(replies)) {
			session.createProducer(session.createQueue(queue)).send(message);
			return (TextMessage) consumer.receive(10000);
		}
	}

	static String edition(String assigned) throws JMSException {
		// With no assignee the work gets normal priority and no assignment. With an assignee such
		// as ana it gets high priority and {"agent":"ana"} as assigned.
		String requirements = assigned == null ? "{\"priority\":\"normal\"}" : "{\"priority\":\"high\",\"assigned\":{\"agent\":\"" + assigned + "\"}}";
		TextMessage answer = request("fed.works", "RequestForEditionRequest", "token", Token, "label", "Fill", "description", "the form", "dialog", "{\"fields\":[\"name\"]}", "requirements", requirements);
		// The answer's text is the new work's name, and an error property would mean the request
		// was refused.
		assertNull(answer.getStringProperty("error"), answer.getText());
		return answer.getText();
	}

	/** The next notification about that work on the consumer's queue. */
	static Message next(MessageConsumer consumer, String work) throws JMSException {
		// Skips notifications about other works, since all tests share the queue, and fails once
		// 10 seconds pass with nothing more.
		for (Message message; (message = consumer.receive(10000)) != null; )
			if (work.equals(message.getStringProperty("workId"))) return message;
		throw new AssertionError("no notification for " + work);
	}

	static Work work(String name) throws Exception {
		return server.britero.service(WorkService.class).work(name);
	}

	@Test
	void connectKnowsTheAgentToken() throws Exception {
		assertEquals("true", request("fed.authentication", "ConnectRequest", "token", Token).getText());
	}

	@Test
	void requestedWorksAppearInTheWorkLists() throws Exception {
		String edition = edition("ana");
		// The work assigned to ana arrives on her page.
		ana.await("newWorkArrival", p -> p.toString().contains(edition));
		assertEquals("{\"fields\":[\"name\"]}", next(works, edition).getStringProperty("dialog"));
		byte[] pdf = DocumentsTest.onePagePdf();
		Path document = Files.write(dir.resolve("contract.pdf"), pdf);
		// The trace's attachment is the same PDF file, so the work must end up with exactly one
		// attachment.
		String traces = "{\"traceList\":[{\"createDate\":\"2024-01-01T10:00:00Z\",\"description\":\"sent\",\"attachmentList\":[{\"label\":\"notes\",\"file\":\"" + document.toUri() + "\"}]}]}";
		String signature = request("fed.works", "RequestForSignatureRequest", "token", Token, "label", "Sign", "description", "the contract", "signatureId", "contract",
				"document", document.toUri().toString(), "requirements", "{\"priority\":\"low\"}", "traces", traces).getText();
		String list = server.get("/works").body();
		assertTrue(list.contains(edition) && list.contains(signature), list);
		assertTrue(server.get("/work/" + signature + "/document").body().startsWith("%PDF"));
		assertEquals(1, work(signature).traceList().get(0).attachmentList().size());
	}

	@Test
	void updatedEditionFieldIsPushedToTheOpenWorkDisplay() throws Exception {
		String edition = edition("ana");
		assertEquals(200, ana.operation("allocatedworklist", "open", "work", edition).status());
		ana.displayId("work");
		// Sent to the server's own queue, and the new validation is then pushed to ana's open work
		// display.
		assertEquals("true", request("fed.works.srv", "UpdateEditionRequest", "token", Token, "workId", edition, "field", "name", "validation", "required").getText());
		assertEquals("required", ana.await("validation", p -> p.get("field").getAsString().equals("name")).get("validation").getAsString());
	}

	@Test
	void finishedWorkLeavesTheActiveWorks() throws Exception {
		String edition = edition("ana");
		next(works, edition);
		assertEquals("true", request("fed.works.srv", "FinishWorkRequest", "token", Token, "workId", edition, "dialog", "{}").getText());
		// The notification about the finished work carries the agent token.
		assertEquals(Token, next(works, edition).getStringProperty("token"));
		assertFalse(server.get("/works").body().contains(edition));
	}

	@Test
	void stateAndDocumentNotificationsReachTheAgent() throws Throwable {
		String released = edition("ana"), cancelled = edition("ana");
		next(works, released);
		next(works, cancelled);
		assertEquals(200, ana.operation("allocatedworklist", "release", "work", released).status());
		assertEquals(Token, next(works, released).getStringProperty("token"));
		// Cancelled over HTTP, yet the agent still hears of it on the works queue.
		assertEquals("OK", server.send("PUT", "/work/" + cancelled + "?operation=cancel&responsible=ana", null, Map.of()).body());
		assertEquals(Token, next(works, cancelled).getStringProperty("token"));
		Path document = Files.write(dir.resolve("deal.pdf"), DocumentsTest.onePagePdf());
		String signature = request("fed.works", "RequestForSignatureRequest", "token", Token, "label", "Sign", "description", "the deal", "signatureId", "deal",
				"document", document.toUri().toString(), "requirements", "{\"priority\":\"normal\",\"assigned\":{\"agent\":\"ana\"}}").getText();
		// Preparing pushes the hash to sign as signWorkHash. Stamping then sends a link to the
		// signed document on the documents queue.
		assertEquals(200, ana.operation("allocatedworklist", "prepareSignature", "work", signature, "signature", DocumentsTest.xades()).status());
		assertEquals(signature, ana.await("signWorkHash").get("workName").getAsString());
		byte[] cms = new byte[32];
		Arrays.fill(cms, (byte) 1);
		assertEquals(200, ana.operation("allocatedworklist", "stampSignature", "work", signature, "signature", Base64.getEncoder().encodeToString(cms)).status());
		assertTrue(next(documents, signature).getStringProperty("document").startsWith("http"));
	}

	/**
	 * Refused requests are answered with an error property on the reply.
	 */
	@Nested
	class Errors {
		@Test
		void unknownTokenIsRefused() throws Exception {
			assertEquals("false", request("fed.authentication", "ConnectRequest", "token", "nobody").getText());
			TextMessage answer = request("fed.works", "RequestForEditionRequest", "token", "nobody", "label", "x", "requirements", "{\"priority\":\"normal\"}");
			assertEquals("BadRequest", answer.getStringProperty("error"));
		}

		@Test
		void anEditionWorkIsNotASignatureWork() throws Exception {
			Work edition = work(edition("ana"));
			WorkService service = server.britero.service(WorkService.class);
			assertThrows(WorkIsNotSignatureRequest.class, () -> service.prepareSignature(edition, DocumentsTest.xades()));
			// Both signature steps refuse an edition work.
			assertThrows(WorkIsNotSignatureRequest.class, () -> service.stampSignature(edition, "c2ln"));
		}

		@Test
		void finishNeedsAKnownAndAllocatedWork() throws Exception {
			assertEquals("NotFound", request("fed.works.srv", "FinishWorkRequest", "token", Token, "workId", "nothing").getStringProperty("error"));
			// A work with no assignee is known but not allocated, so finishing it is answered with
			// Conflict.
			TextMessage answer = request("fed.works.srv", "FinishWorkRequest", "token", Token, "workId", edition(null));
			assertEquals("Conflict", answer.getStringProperty("error"));
		}
	}
}
