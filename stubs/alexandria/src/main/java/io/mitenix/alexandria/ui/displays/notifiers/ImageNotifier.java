// Stand-in for io.mitenix.alexandria.ui.displays.notifiers.ImageNotifier (Alexandria UI): the notifier of images.
package io.mitenix.alexandria.ui.displays.notifiers;

import io.mitenix.alexandria.rest.pushservice.MessageCarrier;
import io.mitenix.alexandria.ui.displays.Display;

public class ImageNotifier extends ComponentNotifier {

	public ImageNotifier(Display display, MessageCarrier carrier) {
		super(display, carrier);
	}
}
