// Stand-in for io.mitenix.konos.jms.QueueProducer (konos framework), over javax.jms: sends a
// message to a named queue.
package io.mitenix.konos.jms;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageProducer;
import javax.jms.Session;

public class QueueProducer {
	private final Session session;
	private final String queue;

	public QueueProducer(Session session, String queue) {
		this.session = session;
		this.queue = queue;
	}

	public void produce(Message message) throws JMSException {
		try (MessageProducer producer = session.createProducer(session.createQueue(queue))) {
			producer.send(message);
		}
	}
}
