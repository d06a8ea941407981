// Stand-in for io.mitenix.alexandria.ui.displays.notifiers.TextEditableNotifier (Alexandria UI): the notifier of editable texts.
package io.mitenix.alexandria.ui.displays.notifiers;

import io.mitenix.alexandria.rest.pushservice.MessageCarrier;
import io.mitenix.alexandria.ui.displays.Display;

public class TextEditableNotifier extends ComponentNotifier {

	public TextEditableNotifier(Display display, MessageCarrier carrier) {
		super(display, carrier);
	}
}
