/*
 * Gives its display and message carrier to TemplateNotifier as they are and defines nothing else,
 * so it acts as its base.
 */
package io.mitenix.britero.teameditor.box.ui.displays.notifiers;

import io.mitenix.alexandria.rest.pushservice.MessageCarrier;
import io.mitenix.alexandria.ui.displays.Display;
import io.mitenix.alexandria.ui.displays.notifiers.TemplateNotifier;

public class HomeTemplateNotifier extends TemplateNotifier {
	public HomeTemplateNotifier(Display display, MessageCarrier messageCarrier) {
		super(display, messageCarrier);
	}
}
