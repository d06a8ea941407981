/*
 * Connects the agent to JMS queues whose names come from the configured federation and token. The
 * constructor registers five request listeners on one shared session, each handed the box. The
 * notify methods go the other way: each creates a text message from the session, sets string
 * properties through its fill helper, and sends it with a new QueueProducer. Queue names come from
 * templates where {federation} and {token} are replaced, so federation "f" and token "t" give
 * "f.authentication", "f.works", "f.works.t", "f.works.t.document" and "f.works.t.dialog". After
 * closeSession the session cannot be used, and JMS rejects later sends.
 */
package io.mitenix.britero.konos;

import io.mitenix.britero.konos.requests.ConnectRequest;
import io.mitenix.britero.konos.requests.FinishWorkRequest;
import io.mitenix.britero.konos.requests.RequestForEditionRequest;
import io.mitenix.britero.konos.requests.RequestForSignatureRequest;
import io.mitenix.britero.konos.requests.UpdateEditionRequest;
import io.mitenix.konos.jms.QueueConsumer;
import io.mitenix.konos.jms.QueueProducer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Logger;

import javax.jms.JMSException;
import javax.jms.Session;
import javax.jms.TextMessage;

public class AgentJMSService {
	/**
	 * Every consumer and producer created here uses this session; only closeSession closes it.
	 */
	private Session session;
	/**
	 * Must be non-null, because the constructor and every notify method read federation and token
	 * from it.
	 */
	private BriteroConfiguration.AgentConfiguration configuration;

	public AgentJMSService(Session session, BriteroBox box) {
		this.session = session;
		this.configuration = box.configuration().agentConfiguration;
		// The consumers are not stored in fields; only the listener registration matters here.
		new QueueConsumer(session, "{federation}.authentication".replace("{federation}", configuration.federation)).listen(new ConnectRequest(box));
		// The same "{federation}.works" queue name gets a second consumer below, with
		// RequestForSignatureRequest as its listener.
		new QueueConsumer(session, "{federation}.works".replace("{federation}", configuration.federation)).listen(new RequestForEditionRequest(box));
		// With federation "f" and token "t" this gives "f.works.t", the same queue the notifyWork
		// methods send to.
		new QueueConsumer(session, "{federation}.works.{token}".replace("{federation}", configuration.federation).replace("{token}", configuration.token)).listen(new UpdateEditionRequest(box));
		new QueueConsumer(session, "{federation}.works".replace("{federation}", configuration.federation)).listen(new RequestForSignatureRequest(box));
		new QueueConsumer(session, "{federation}.works.{token}".replace("{federation}", configuration.federation).replace("{token}", configuration.token)).listen(new FinishWorkRequest(box));
	}

	/**
	 * Errors are logged, not thrown, so a caller such as BriteroBox.quit still goes on to close
	 * the connection.
	 */
	public void closeSession() {
		try {
			session.close();
		} catch (JMSException e) {
			Logger.getGlobal().severe(e.getMessage());
		}
	}

	/**
	 * The message body is left unset; workId and dialog travel only as string properties.
	 */
	public void notifyWorkReceived(String workId, String dialog) throws JMSException {
		TextMessage message = session.createTextMessage();
		fillWorkReceivedMessage(message, workId, dialog);
		new QueueProducer(session, "{federation}.works.{token}".replace("{federation}", configuration.federation).replace("{token}", configuration.token)).produce(message);
	}

	private void fillWorkReceivedMessage(TextMessage message, String workId, String dialog) throws JMSException {
		message.setStringProperty("workId", workId);
		message.setStringProperty("dialog", dialog);
	}

	/**
	 * The token argument only fills the message property; the queue name always uses the
	 * configured token.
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
	 * Sets the same two properties and sends to the same queue as notifyWorkFinished and
	 * notifyWorkReleased, so these messages carry identical content.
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

	private void fillWorkReleasedMessage(TextMessage message, String token, String workId) throws JMSException {
		message.setStringProperty("token", token);
		message.setStringProperty("workId", workId);
	}

	/**
	 * Sends to the ".document" sub-queue, for example "f.works.t.document", with the document
	 * passed as a string property.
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
	 * Field notifications go to the ".dialog" sub-queue, for example "f.works.t.dialog", which
	 * both field-file methods below also use.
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

	/**
	 * The file is passed as a string property together with its label, not in the message body.
	 */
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

	/**
	 * Identifies the file to remove only by fileId, with no label or content.
	 */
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
	 * Reads the stream in 16384-byte chunks until read returns -1 and joins them. On IOException
	 * it logs the error and returns an empty array, so a failed read cannot be told apart from an
	 * empty stream. The stream is not closed here.
	 */
	private byte[] toByteArray(InputStream fileContent) {
		try {
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			int nRead;
			byte[] data = new byte[16384];
			while ((nRead = fileContent.read(data, 0, data.length)) != -1) {
				buffer.write(data, 0, nRead);
			}
			buffer.flush();
			return buffer.toByteArray();
		} catch (IOException e) {
			Logger.getGlobal().severe(e.getMessage());
		}
		return new byte[0];
	}
}
