// Stand-in for io.mitenix.alexandria.ui.displays.events.ChangeEvent (Alexandria UI): a new value the user entered
// (a String, or an io.mitenix.alexandria.Resource for uploads).
package io.mitenix.alexandria.ui.displays.events;

import io.mitenix.alexandria.ui.displays.Display;

public class ChangeEvent extends Event {
	private final Object value;

	public ChangeEvent(Display sender, Object value) {
		super(sender);
		this.value = value;
	}

	public Object value() {
		return value;
	}
}
