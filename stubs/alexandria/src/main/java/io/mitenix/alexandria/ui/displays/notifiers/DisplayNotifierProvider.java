// Stand-in for io.mitenix.alexandria.ui.displays.notifiers.DisplayNotifierProvider (Alexandria UI): the notifier that
// talks for a display through a carrier.
package io.mitenix.alexandria.ui.displays.notifiers;

import io.mitenix.alexandria.rest.pushservice.MessageCarrier;
import io.mitenix.alexandria.ui.displays.Display;

public interface DisplayNotifierProvider {

	DisplayNotifier notifier(Display display, MessageCarrier carrier);
}
