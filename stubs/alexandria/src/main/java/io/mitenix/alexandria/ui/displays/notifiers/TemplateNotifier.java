// Stand-in for io.mitenix.alexandria.ui.displays.notifiers.TemplateNotifier (Alexandria UI): the notifier of templates.
package io.mitenix.alexandria.ui.displays.notifiers;

import io.mitenix.alexandria.rest.pushservice.MessageCarrier;
import io.mitenix.alexandria.ui.displays.Display;

public class TemplateNotifier extends ComponentNotifier {

	public TemplateNotifier(Display display, MessageCarrier carrier) {
		super(display, carrier);
	}
}
