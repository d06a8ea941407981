// Stand-in for io.mitenix.alexandria.ui.displays.notifiers.ImageEditableNotifier (Alexandria UI): the notifier of editable images.
package io.mitenix.alexandria.ui.displays.notifiers;

import io.mitenix.alexandria.rest.pushservice.MessageCarrier;
import io.mitenix.alexandria.ui.displays.Display;

public class ImageEditableNotifier extends ComponentNotifier {

	public ImageEditableNotifier(Display display, MessageCarrier carrier) {
		super(display, carrier);
	}
}
