/*
 * Declares no fields or methods of its own, so all behavior comes from the inherited
 * ProxyDisplayNotifier.
 */
package io.mitenix.britero.identityeditor.box.ui.displays.notifiers;

import io.mitenix.alexandria.rest.pushservice.MessageCarrier;
import io.mitenix.alexandria.ui.displays.Display;
import io.mitenix.alexandria.ui.displays.notifiers.ProxyDisplayNotifier;

public class DefinitionEditorProxyNotifier extends ProxyDisplayNotifier {
	public DefinitionEditorProxyNotifier(Display display, MessageCarrier messageCarrier) {
		// Passes both arguments unchanged to the superclass and checks or keeps neither here.
		super(display, messageCarrier);
	}
}
