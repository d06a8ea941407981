// Stand-in for io.mitenix.alexandria.ui.displays.notifiers.BlockNotifier (Alexandria UI): the notifier of blocks.
package io.mitenix.alexandria.ui.displays.notifiers;

import io.mitenix.alexandria.rest.pushservice.MessageCarrier;
import io.mitenix.alexandria.ui.displays.Display;

public class BlockNotifier extends ComponentNotifier {

	public BlockNotifier(Display display, MessageCarrier carrier) {
		super(display, carrier);
	}
}
