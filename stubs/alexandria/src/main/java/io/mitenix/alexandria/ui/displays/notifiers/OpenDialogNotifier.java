// Stand-in for io.mitenix.alexandria.ui.displays.notifiers.OpenDialogNotifier (Alexandria UI): the notifier of dialog openers.
package io.mitenix.alexandria.ui.displays.notifiers;

import io.mitenix.alexandria.rest.pushservice.MessageCarrier;
import io.mitenix.alexandria.ui.displays.Display;

public class OpenDialogNotifier extends ActionableNotifier {

	public OpenDialogNotifier(Display display, MessageCarrier carrier) {
		super(display, carrier);
	}
}
