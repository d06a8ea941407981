/*
 * Connects the agent to a JMS broker: the constructor subscribes request handlers to federation
 * queues, and the notify methods send outgoing events. Every queue name is a template whose
 * {federation} and {token} placeholders are filled from the box's agent configuration, so an
 * agent's traffic is scoped to its federation and token. Outgoing messages are text messages with
 * no body; their whole payload is string properties set by a matching fill helper. One session
 * serves both the consumers and the producers.
 */
package io.mitenix.britero.pandora;

import io.mitenix.britero.pandora.requests.ConnectRequest;
import io.mitenix.britero.pandora.requests.FinishWorkRequest;
import io.mitenix.britero.pandora.requests.RequestForEditionRequest;
import io.mitenix.britero.pandora.requests.RequestForSignatureRequest;
import io.mitenix.britero.pandora.requests.UpdateEditionRequest;
import io.mitenix.pandora.jms.QueueConsumer;
import io.mitenix.pandora.jms.QueueProducer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.jms.JMSException;
import javax.jms.Session;
import javax.jms.TextMessage;

public class AgentJMSService {

	/**
	 * Shared by every consumer registered in the constructor and every producer made by the notify
	 * methods; it is closed when BriteroBox closes the connection it came from.
	 */
	private Session session;
	/**
	 * Read once from the box at construction; its federation and token decide every queue name
	 * this class uses.
	 */
	private BriteroConfiguration.AgentConfiguration configuration;

	public AgentJMSService(Session session, BriteroBox box) {
		this.session = session;
		this.configuration = box.configuration().agentConfiguration;
		// Handlers are registered before the constructor returns, while BriteroBox stores this
		// service only afterwards, so a handler that runs before then sees box.agent() return
		// null. With federation f1 this queue is f1.authentication.
		new QueueConsumer(session, "{federation}.authentication".replace("{federation}", configuration.federation)).listen(new ConnectRequest(box));
		// The edition-request and signature-request handlers are both attached to the
		// federation-wide works queue, and the update and finish handlers both listen on the
		// token-specific one.
		new QueueConsumer(session, "{federation}.works".replace("{federation}", configuration.federation)).listen(new RequestForEditionRequest(box));
		// With federation f1 and token t1 this name becomes f1.works.t1.
		new QueueConsumer(session, "{federation}.works.{token}".replace("{federation}", configuration.federation).replace("{token}", configuration.token)).listen(new UpdateEditionRequest(box));
		new QueueConsumer(session, "{federation}.works".replace("{federation}", configuration.federation)).listen(new RequestForSignatureRequest(box));
		new QueueConsumer(session, "{federation}.works.{token}".replace("{federation}", configuration.federation).replace("{token}", configuration.token)).listen(new FinishWorkRequest(box));
	}

	public void notifyWorkReceived(String workId, String dialog) throws JMSException {
		TextMessage message = session.createTextMessage();
		fillWorkReceivedMessage(message, workId, dialog);
		// A producer is built for each call, and the destination comes from the configured token,
		// not from any argument.
		new QueueProducer(session, "{federation}.works.{token}".replace("{federation}", configuration.federation).replace("{token}", configuration.token)).produce(message);
	}

	private void fillWorkReceivedMessage(TextMessage message, String workId, String dialog) throws JMSException {
		message.setStringProperty("workId", workId);
		message.setStringProperty("dialog", dialog);
	}

	/**
	 * The token argument only becomes the token property of the message; the destination is still
	 * built from the configured token.
	 */
	public void notifyWorkFinished(String token, String workId) throws JMSException {
		TextMessage message = session.createTextMessage();
		fillWorkFinishedMessage(message, token, workId);
		new QueueProducer(session, "{federation}.works.{token}".replace("{federation}", configuration.federation).replace("{token}", configuration.token)).produce(message);
	}

	private void fillWorkFinishedMessage(TextMessage message, String token, String workId) throws JMSException {
		message.setStringProperty("token", token);
		message.setStringProperty("workId", workId);
	}

	/**
	 * Builds the same token and workId property pair as the finished and released notices and
	 * sends it to the same queue.
	 */
	public void notifyWorkCancelled(String token, String workId) throws JMSException {
		TextMessage message = session.createTextMessage();
		fillWorkCancelledMessage(message, token, workId);
		new QueueProducer(session, "{federation}.works.{token}".replace("{federation}", configuration.federation).replace("{token}", configuration.token)).produce(message);
	}

	private void fillWorkCancelledMessage(TextMessage message, String token, String workId) throws JMSException {
		message.setStringProperty("token", token);
		message.setStringProperty("workId", workId);
	}

	public void notifyWorkReleased(String token, String workId) throws JMSException {
		TextMessage message = session.createTextMessage();
		fillWorkReleasedMessage(message, token, workId);
		new QueueProducer(session, "{federation}.works.{token}".replace("{federation}", configuration.federation).replace("{token}", configuration.token)).produce(message);
	}

	private void fillWorkReleasedMessage(TextMessage message, String token, String workId)
			throws JMSException {
		message.setStringProperty("token", token);
		message.setStringProperty("workId", workId);
	}

	/**
	 * Signature results go to a queue with a .document suffix, for example f1.works.t1.document,
	 * carrying token, workId and the document string.
	 */
	public void notifyDocumentSigned(String token, String workId, String document) throws JMSException {
		TextMessage message = session.createTextMessage();
		fillDocumentSignedMessage(message, token, workId, document);
		new QueueProducer(session, "{federation}.works.{token}.document".replace("{federation}", configuration.federation).replace("{token}", configuration.token)).produce(message);
	}

	private void fillDocumentSignedMessage(TextMessage message, String token, String workId, String document) throws JMSException {
		message.setStringProperty("token", token);
		message.setStringProperty("workId", workId);
		message.setStringProperty("document", document);
	}

	/**
	 * Field edits, file additions and file removals all go to the .dialog queue, for example
	 * f1.works.t1.dialog; they differ only in the properties set, value here versus label and file
	 * or fileId in the next two.
	 */
	public void notifyFieldModified(String token, String workId, String field, String value) throws JMSException {
		TextMessage message = session.createTextMessage();
		fillFieldModifiedMessage(message, token, workId, field, value);
		new QueueProducer(session, "{federation}.works.{token}.dialog".replace("{federation}", configuration.federation).replace("{token}", configuration.token)).produce(message);
	}

	private void fillFieldModifiedMessage(TextMessage message, String token, String workId, String field, String value) throws JMSException {
		message.setStringProperty("token", token);
		message.setStringProperty("workId", workId);
		message.setStringProperty("field", field);
		message.setStringProperty("value", value);
	}

	public void notifyFieldFileAdded(String token, String workId, String field, String label, String file) throws JMSException {
		TextMessage message = session.createTextMessage();
		fillFieldFileAddedMessage(message, token, workId, field, label, file);
		new QueueProducer(session, "{federation}.works.{token}.dialog".replace("{federation}", configuration.federation).replace("{token}", configuration.token)).produce(message);
	}

	private void fillFieldFileAddedMessage(TextMessage message, String token, String workId, String field, String label, String file) throws JMSException {
		message.setStringProperty("token", token);
		message.setStringProperty("workId", workId);
		message.setStringProperty("field", field);
		message.setStringProperty("label", label);
		message.setStringProperty("file", file);
	}

	public void notifyFieldFileRemoved(String token, String workId, String field, String fileId) throws JMSException {
		TextMessage message = session.createTextMessage();
		fillFieldFileRemovedMessage(message, token, workId, field, fileId);
		new QueueProducer(session, "{federation}.works.{token}.dialog".replace("{federation}", configuration.federation).replace("{token}", configuration.token)).produce(message);
	}

	private void fillFieldFileRemovedMessage(TextMessage message, String token, String workId, String field, String fileId) throws JMSException {
		message.setStringProperty("token", token);
		message.setStringProperty("workId", workId);
		message.setStringProperty("field", field);
		message.setStringProperty("fileId", fileId);
	}

	/**
	 * Drains the stream into memory in chunks of up to 16384 bytes until read returns -1, so the
	 * whole content must fit on the heap; a 40000-byte stream typically takes reads of 16384,
	 * 16384 and 7232 bytes. The stream is not closed here.
	 */
	private byte[] toByteArray(InputStream stream) {
		try {
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			int nRead;
			byte[] data = new byte[16384];
			while ((nRead = stream.read(data, 0, data.length)) != -1) {
				buffer.write(data, 0, nRead);
			}
			buffer.flush();
			return buffer.toByteArray();
		} catch (IOException e) {
			// After a failed read the stack trace is printed and an empty array is returned, which
			// looks the same as an empty stream.
			e.printStackTrace();
		}
		return new byte[0];
	}

}
