// Stand-in for io.mitenix.alexandria.ui.displays.notifiers.DialogNotifier (Alexandria UI): the notifier of dialogs.
package io.mitenix.alexandria.ui.displays.notifiers;

import io.mitenix.alexandria.rest.pushservice.MessageCarrier;
import io.mitenix.alexandria.ui.displays.Display;

public class DialogNotifier extends ComponentNotifier {

	public DialogNotifier(Display display, MessageCarrier carrier) {
		super(display, carrier);
	}
}
