// Stand-in for io.mitenix.konos.jms.QueueConsumer (konos framework), over javax.jms. Several
// consumers may listen on one queue: each takes only the messages whose JMSType is the simple
// name of its class (e.g. "ConnectRequest"), and messages without that type stay in the queue.
package io.mitenix.konos.jms;

import java.util.logging.Logger;

import javax.jms.JMSException;
import javax.jms.Session;

public class QueueConsumer {
	private final Session session;
	private final String queue;

	public QueueConsumer(Session session, String queue) {
		this.session = session;
		this.queue = queue;
	}

	public void listen(Consumer consumer) {
		try {
			String selector = "JMSType = '" + consumer.getClass().getSimpleName() + "'";
			session.createConsumer(session.createQueue(queue), selector).setMessageListener(message -> {
				try {
					consumer.consume(session, message);
				} catch (JMSException e) {
					Logger.getGlobal().severe(e.getMessage());
				}
			});
		} catch (JMSException e) {
			Logger.getGlobal().severe(e.getMessage());
		}
	}
}
