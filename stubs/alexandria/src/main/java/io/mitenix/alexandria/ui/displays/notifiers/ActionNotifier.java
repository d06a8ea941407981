// Stand-in for io.mitenix.alexandria.ui.displays.notifiers.ActionNotifier (Alexandria UI): the notifier of actions.
package io.mitenix.alexandria.ui.displays.notifiers;

import io.mitenix.alexandria.rest.pushservice.MessageCarrier;
import io.mitenix.alexandria.ui.displays.Display;

public class ActionNotifier extends ActionableNotifier {

	public ActionNotifier(Display display, MessageCarrier carrier) {
		super(display, carrier);
	}
}
