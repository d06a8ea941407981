// Stand-in for io.mitenix.alexandria.event.SessionEvent (Alexandria): an event of a user session, sent on the
// "Session" channel.
package io.mitenix.alexandria.event;

import io.mitenix.alexandria.message.Message;

public class SessionEvent extends Event {
	public SessionEvent(Message message) {
		super(message);
	}
}
