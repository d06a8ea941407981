// Stand-in for io.mitenix.alexandria.terminal.Connector (Alexandria): the bus a terminal talks through, given by
// the terminal's caller. Replies to requestResponse arrive on another thread.
package io.mitenix.alexandria.terminal;

import io.mitenix.alexandria.event.Event;

import java.time.Instant;
import java.util.function.Consumer;
import java.util.function.Predicate;

public interface Connector {
	void sendEvent(String path, Event event);

	void attachListener(String path, Consumer<Event> onEventReceived);

	void attachListener(String path, String subscriberId, Consumer<Event> onEventReceived);

	void attachListener(String path, String subscriberId, Consumer<Event> onEventReceived, Predicate<Instant> filter);

	void detachListeners(Consumer<Event> consumer);

	void requestResponse(String path, String message, Consumer<String> onResponse);
}
