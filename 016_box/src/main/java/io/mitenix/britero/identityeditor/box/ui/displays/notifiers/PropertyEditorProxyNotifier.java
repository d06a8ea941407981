/*
 * Proxy notifier for the property editor; it adds nothing of its own and forwards display and
 * message carrier to ProxyDisplayNotifier.
 */
package io.mitenix.britero.identityeditor.box.ui.displays.notifiers;

import io.mitenix.alexandria.rest.pushservice.MessageCarrier;
import io.mitenix.alexandria.ui.displays.Display;
import io.mitenix.alexandria.ui.displays.notifiers.ProxyDisplayNotifier;

public class PropertyEditorProxyNotifier extends ProxyDisplayNotifier {
	public PropertyEditorProxyNotifier(Display display, MessageCarrier messageCarrier) {
		super(display, messageCarrier);
	}
}
