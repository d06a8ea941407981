// Stand-in for io.mitenix.alexandria.ui.displays.notifiers.HeaderNotifier (Alexandria UI): the notifier of headers.
package io.mitenix.alexandria.ui.displays.notifiers;

import io.mitenix.alexandria.rest.pushservice.MessageCarrier;
import io.mitenix.alexandria.ui.displays.Display;

public class HeaderNotifier extends ComponentNotifier {

	public HeaderNotifier(Display display, MessageCarrier carrier) {
		super(display, carrier);
	}
}
