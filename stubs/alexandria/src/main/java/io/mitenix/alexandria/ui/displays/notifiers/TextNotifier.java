// Stand-in for io.mitenix.alexandria.ui.displays.notifiers.TextNotifier (Alexandria UI): the notifier of texts.
package io.mitenix.alexandria.ui.displays.notifiers;

import io.mitenix.alexandria.rest.pushservice.MessageCarrier;
import io.mitenix.alexandria.ui.displays.Display;

public class TextNotifier extends ComponentNotifier {

	public TextNotifier(Display display, MessageCarrier carrier) {
		super(display, carrier);
	}
}
