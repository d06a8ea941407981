// Stand-in for the konos JMS consumer type (konos framework): what a QueueConsumer hands each
// message to, with the session it arrived on, so that the consumer can answer.
package io.mitenix.konos.jms;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.Session;

public interface Consumer {
	void consume(Session session, Message message) throws JMSException;
}
