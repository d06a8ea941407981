// Stand-in for io.mitenix.alexandria.ui.displays.notifiers.DownloadNotifier (Alexandria UI): the notifier of downloads.
package io.mitenix.alexandria.ui.displays.notifiers;

import io.mitenix.alexandria.rest.pushservice.MessageCarrier;
import io.mitenix.alexandria.ui.displays.Display;

public class DownloadNotifier extends ActionableNotifier {

	public DownloadNotifier(Display display, MessageCarrier carrier) {
		super(display, carrier);
	}
}
