/*
 * Holds no state or overrides of its own, so it behaves exactly as ProxyDisplayNotifier does.
 */
package io.mitenix.britero.identityeditor.box.ui.displays.notifiers;

import io.mitenix.alexandria.rest.pushservice.MessageCarrier;
import io.mitenix.alexandria.ui.displays.Display;
import io.mitenix.alexandria.ui.displays.notifiers.ProxyDisplayNotifier;

public class ExpandedDefinitionEditorProxyNotifier extends ProxyDisplayNotifier {
	public ExpandedDefinitionEditorProxyNotifier(Display display, MessageCarrier messageCarrier) {
		// Both arguments go straight to the superclass constructor, and no null or other check
		// happens here.
		super(display, messageCarrier);
	}
}
