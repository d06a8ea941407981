// Stand-in for io.mitenix.alexandria.ui.displays.notifiers.OpenSiteNotifier (Alexandria UI): the notifier of site links.
package io.mitenix.alexandria.ui.displays.notifiers;

import io.mitenix.alexandria.rest.pushservice.MessageCarrier;
import io.mitenix.alexandria.ui.displays.Display;

public class OpenSiteNotifier extends ActionableNotifier {

	public OpenSiteNotifier(Display display, MessageCarrier carrier) {
		super(display, carrier);
	}
}
