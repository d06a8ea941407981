// Stand-in for io.mitenix.alexandria.ui.displays.notifiers.ActionableNotifier (Alexandria UI): the notifier of actionables (buttons and links).
package io.mitenix.alexandria.ui.displays.notifiers;

import io.mitenix.alexandria.rest.pushservice.MessageCarrier;
import io.mitenix.alexandria.ui.displays.Display;

public class ActionableNotifier extends ComponentNotifier {

	public ActionableNotifier(Display display, MessageCarrier carrier) {
		super(display, carrier);
	}
}
