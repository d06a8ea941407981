// Stand-in for io.mitenix.alexandria.ui.displays.notifiers.SpinnerNotifier (Alexandria UI): the notifier of spinners.
package io.mitenix.alexandria.ui.displays.notifiers;

import io.mitenix.alexandria.rest.pushservice.MessageCarrier;
import io.mitenix.alexandria.ui.displays.Display;

public class SpinnerNotifier extends ComponentNotifier {

	public SpinnerNotifier(Display display, MessageCarrier carrier) {
		super(display, carrier);
	}
}
