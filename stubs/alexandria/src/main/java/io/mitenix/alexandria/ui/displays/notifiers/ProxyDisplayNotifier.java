// Stand-in for io.mitenix.alexandria.ui.displays.notifiers.ProxyDisplayNotifier (Alexandria UI): the notifier of proxy displays.
package io.mitenix.alexandria.ui.displays.notifiers;

import io.mitenix.alexandria.rest.pushservice.MessageCarrier;
import io.mitenix.alexandria.ui.displays.Display;

public class ProxyDisplayNotifier extends DisplayNotifier {

	public ProxyDisplayNotifier(Display display, MessageCarrier carrier) {
		super(display, carrier);
	}
}
