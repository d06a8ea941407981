/*
 * Adds nothing to ProxyDisplayNotifier, so every behavior of this notifier is inherited from that
 * superclass.
 */
package io.mitenix.britero.identityeditor.box.ui.displays.notifiers;

import io.mitenix.alexandria.rest.pushservice.MessageCarrier;
import io.mitenix.alexandria.ui.displays.Display;
import io.mitenix.alexandria.ui.displays.notifiers.ProxyDisplayNotifier;

public class DefinitionViewerProxyNotifier extends ProxyDisplayNotifier {
	public DefinitionViewerProxyNotifier(Display display, MessageCarrier messageCarrier) {
		// Forwards the display and message carrier untouched, and does nothing more at
		// construction.
		super(display, messageCarrier);
	}
}
