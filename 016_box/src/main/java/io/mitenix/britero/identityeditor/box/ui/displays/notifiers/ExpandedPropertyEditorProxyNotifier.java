/*
 * Declares only a constructor, so everything this notifier does is inherited from
 * ProxyDisplayNotifier.
 */
package io.mitenix.britero.identityeditor.box.ui.displays.notifiers;

import io.mitenix.alexandria.rest.pushservice.MessageCarrier;
import io.mitenix.alexandria.ui.displays.Display;
import io.mitenix.alexandria.ui.displays.notifiers.ProxyDisplayNotifier;

public class ExpandedPropertyEditorProxyNotifier extends ProxyDisplayNotifier {
	public ExpandedPropertyEditorProxyNotifier(Display display, MessageCarrier messageCarrier) {
		// Hands the display and message carrier to the superclass unchanged and keeps no copy of
		// either.
		super(display, messageCarrier);
	}
}
