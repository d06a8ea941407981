// Stand-in for io.mitenix.alexandria.ui.displays.events.Event (Alexandria UI): something the user did on a display.
package io.mitenix.alexandria.ui.displays.events;

import io.mitenix.alexandria.ui.displays.Display;

public class Event {

	public Event(Display sender) {
	}
}
