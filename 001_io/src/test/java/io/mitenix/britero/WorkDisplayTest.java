/*
 * Tests the open-work display on a server whose agent settings point at an embedded,
 * non-persistent ActiveMQ broker, so the messages the server sends can be read off the queue
 * fed.works.srv.dialog. One test saves an edition field and checks the message properties. Another
 * uploads two files to one work field, fetches each by its returned url, deletes one and checks
 * the messages. The last completes a work and checks that it leaves the allocated list, the active
 * works and a server restarted over the same store. The broker starts before the server and stops
 * after all tests.
 */
package io.mitenix.britero;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Map;

import javax.jms.Connection;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.Session;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The display of an open work: an edition field saved and its field files (they go to the work's
 * agent, over JMS) and completion.
 */
class WorkDisplayTest extends DisplayTest {
	private static BrokerService broker;
	private static String brokerUrl;
	private static User ana;
	private static Capability sales;
	private static Bot crm;

	@BeforeAll
	static void setUp() throws Exception {
		broker = new BrokerService();
		broker.setPersistent(false);
		broker.setUseJmx(false);
		// Port 0 lets the system pick a free port. The actual URI is read back from the connector
		// once the broker has started.
		broker.addConnector("tcp://127.0.0.1:0");
		broker.start();
		brokerUrl = broker.getTransportConnectors().get(0).getConnectUri().toString();
		// The queue the tests read, fed.works.srv.dialog, carries the fed and srv values set here.
		// The server must therefore start after the broker, whose URL it needs.
		start("agent.url=" + brokerUrl, "agent.federation=fed", "agent.token=srv");
		ana = user("ana", "secret", false);
		// crm-token is the token that the edition-field message is expected to carry.
		crm = server.britero.create("Bots", "crm").bot("crm-token", "CRM");
		sales = capability("sales", ana);
	}

	@AfterAll
	static void stopBroker() throws Exception {
		// Runs once after every test of the class. The broker keeps no persistent data, so nothing
		// is left behind.
		broker.stop();
	}

	@Test
	void aSavedEditionFieldReachesTheWorkAgent() throws Exception {
		Work work = work("edition", sales, crm, ana);
		Connection connection = new ActiveMQConnectionFactory(brokerUrl).createConnection();
		try (PushClient page = login("ana", "secret")) {
			connection.start();
			Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			// The selector JMSType IS NULL takes only messages sent without a JMS type and leaves
			// typed ones on the queue.
			MessageConsumer agent = session.createConsumer(session.createQueue("fed.works.srv.dialog"), "JMSType IS NULL");
			page.ok("allocatedworklist", "open", "work", work.name());
			page.ok("work", "save-edition-field", "field", "amount", "value", "42");
			// Waits up to 10 seconds. On timeout receive returns null, and the next line then
			// fails with a NullPointerException rather than an assertion message.
			Message message = agent.receive(10000);
			assertEquals(work.name(), message.getStringProperty("workId"));
			assertEquals("amount", message.getStringProperty("field"));
			assertEquals("42", message.getStringProperty("value"));
			assertEquals("crm-token", message.getStringProperty("token"));
		} finally {
			// Closing the connection also closes its session and consumer. The finally block does
			// this even when an assertion fails.
			connection.close();
		}
	}

	@Test
	void fieldFilesAreServedByTheirAnsweredLinksAndADeletionReachesTheWorkAgent() throws Exception {
		Work work = work("files", sales, crm, ana);
		Connection connection = new ActiveMQConnectionFactory(brokerUrl).createConnection();
		try {
			connection.start();
			Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			MessageConsumer agent = session.createConsumer(session.createQueue("fed.works.srv.dialog"), "JMSType IS NULL");
			// Both uploads use the same field and file name. Their different bodies show that each
			// one gets its own stored file and url.
			JsonObject first = uploaded(DocumentsTest.upload(server, work, "photo", "photo.txt", "first photo"));
			JsonObject second = uploaded(DocumentsTest.upload(server, work, "photo", "photo.txt", "second photo"));
			assertEquals("first photo", server.get(first.get("url").getAsString()).body());
			assertEquals("second photo", server.get(second.get("url").getAsString()).body());
			// The two uploads yield two untyped messages. The first is checked for its label and
			// an http file url, the second only for its label.
			Message added = agent.receive(10000);
			assertEquals("photo.txt", added.getStringProperty("label"));
			assertTrue(added.getStringProperty("file").startsWith("http"), added.getStringProperty("file"));
			assertEquals("photo.txt", agent.receive(10000).getStringProperty("label"));
			// Deleting through the first upload's delete_url must send one more message. That
			// message names the field, its fileId must be the last path segment of the delete url,
			// and the second file must still be served.
			assertEquals(200, server.send("DELETE", first.get("delete_url").getAsString(), null, Map.of()).status());
			Message removed = agent.receive(10000);
			assertEquals("photo", removed.getStringProperty("field"));
			assertTrue(first.get("delete_url").getAsString().endsWith("/" + removed.getStringProperty("fileId")));
			assertEquals("second photo", server.get(second.get("url").getAsString()).body());
		} finally {
			connection.close();
		}
	}

	/**
	 * Asserts a 200 answer and returns the first object of the JSON array the upload answers with.
	 * A body that is not an array makes getAsJsonArray throw.
	 */
	private static JsonObject uploaded(TestServer.Response response) {
		assertEquals(200, response.status());
		return JsonParser.parseString(response.body()).getAsJsonArray().get(0).getAsJsonObject();
	}

	@Test
	void aCompletedWorkLeavesTheAllocatedList() throws Exception {
		Work work = work("complete", sales, crm, ana);
		try (PushClient page = login("ana", "secret")) {
			page.ok("allocatedworklist", "open", "work", work.name());
			page.ok("work", "complete");
			assertTrue(work.isCompleted());
			// Waits for a workList message from the allocated list display that no longer contains
			// the work's name. The id check skips list updates sent for other displays.
			page.await("workList", list -> !list.getAsJsonArray("workList").toString().contains(work.name()) && list.get("id").getAsString().equals(page.displayId("allocatedworklist")));
			assertFalse(server.britero.service(io.mitenix.britero.services.WorkService.class).activeWorks().items().contains(work));
		}
		// A second server opened on the same graph store shows that the completion was stored, not
		// only held in memory. Work objects differ between the two servers, so the match is made
		// by name.
		try (TestServer restarted = TestServer.start("graph.store=" + server.store)) {
			assertFalse(restarted.britero.service(io.mitenix.britero.services.WorkService.class).activeWorks().items().stream().anyMatch(w -> w.name().equals(work.name())));
		}
	}
}
