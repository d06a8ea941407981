// Stand-in for io.mitenix.alexandria.ui.displays.notifiers.UserNotifier (Alexandria UI): the notifier of user menus.
package io.mitenix.alexandria.ui.displays.notifiers;

import io.mitenix.alexandria.rest.pushservice.MessageCarrier;
import io.mitenix.alexandria.ui.displays.Display;

public class UserNotifier extends ComponentNotifier {

	public UserNotifier(Display display, MessageCarrier carrier) {
		super(display, carrier);
	}
}
