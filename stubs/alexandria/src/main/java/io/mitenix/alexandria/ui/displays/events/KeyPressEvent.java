// Stand-in for io.mitenix.alexandria.ui.displays.events.KeyPressEvent (Alexandria UI): the user pressed Enter.
package io.mitenix.alexandria.ui.displays.events;

import io.mitenix.alexandria.ui.displays.Display;

public class KeyPressEvent extends Event {

	public KeyPressEvent(Display sender) {
		super(sender);
	}
}
