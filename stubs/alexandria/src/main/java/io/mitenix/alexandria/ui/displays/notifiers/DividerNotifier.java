// Stand-in for io.mitenix.alexandria.ui.displays.notifiers.DividerNotifier (Alexandria UI): the notifier of dividers.
package io.mitenix.alexandria.ui.displays.notifiers;

import io.mitenix.alexandria.rest.pushservice.MessageCarrier;
import io.mitenix.alexandria.ui.displays.Display;

public class DividerNotifier extends ComponentNotifier {

	public DividerNotifier(Display display, MessageCarrier carrier) {
		super(display, carrier);
	}
}
