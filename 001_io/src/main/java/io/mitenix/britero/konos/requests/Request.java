package io.mitenix.britero.konos.requests;

import com.google.gson.Gson;
import io.mitenix.britero.konos.BriteroBox;
import io.mitenix.konos.jms.Consumer;

import java.util.logging.Logger;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageProducer;
import javax.jms.Session;
import javax.jms.TextMessage;

/**
 * Runs the pandora action of one agent message, whose fields come as string properties, and
 * answers to its reply-to when it has one: the text is the result, or the error message with the
 * error's name (BadRequest, NotFound or Conflict) in the property "error".
 */
abstract class Request implements Consumer {
	protected final BriteroBox box;

	Request(BriteroBox box) {
		this.box = box;
	}

	protected abstract Object execute(Message message) throws Exception;

	@Override
	public void consume(Session session, Message message) throws JMSException {
		String result;
		String error = null;
		try {
			// String.valueOf turns a null result into the text "null".
			result = String.valueOf(execute(message));
		} catch (Exception e) {
			// Any failure is logged and answered instead of thrown, so the consumer keeps going;
			// the error name is the exception's simple class name.
			Logger.getGlobal().warning(e.toString());
			result = e.getMessage();
			error = e.getClass().getSimpleName();
		}
		// Without a reply-to the action still runs, but its result or error is dropped.
		if (message.getJMSReplyTo() == null) return;
		TextMessage answer = session.createTextMessage(result);
		// The correlation id lets the agent match the answer to its request.
		answer.setJMSCorrelationID(message.getJMSMessageID());
		if (error != null) answer.setStringProperty("error", error);
		// The producer is closed after each answer.
		try (MessageProducer producer = session.createProducer(message.getJMSReplyTo())) {
			producer.send(answer);
		}
	}

	protected <T> T json(Message message, String property, Class<T> type) throws JMSException {
		// A missing property gives a null string, which Gson turns into null.
		return new Gson().fromJson(message.getStringProperty(property), type);
	}
}
