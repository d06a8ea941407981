// Stand-in for io.mitenix.alexandria.ui.displays.notifiers.DisplayNotifier (Alexandria UI): tells the browser what a
// display does, as JSON {"name": message, "s": push channel, "o": owner id, "d": display id, "v": value}. The channel
// is the lower-case class name of the display's owner (of the display itself when it has none), the key its
// operations come back on. "personify" announces a registered display (see Display.describe), "die" its removal.
package io.mitenix.alexandria.ui.displays.notifiers;

import com.google.gson.Gson;

import io.mitenix.alexandria.rest.pushservice.MessageCarrier;
import io.mitenix.alexandria.ui.displays.Display;

import java.util.LinkedHashMap;
import java.util.Map;

public class DisplayNotifier {
	private static final Gson Gson = new Gson();
	protected final Display display;
	private final MessageCarrier carrier;

	public DisplayNotifier(Display display, MessageCarrier carrier) {
		this.display = display;
		this.carrier = carrier;
	}

	public void personify() {
		push("personify", display.describe());
	}

	public void die() {
		push("die", null);
	}

	public void redirect(String location) {
		push("redirect", location);
	}

	public void push(String name, Object value) {
		Display owner = display.owner() != null ? display.owner() : display;
		Map<String, Object> message = new LinkedHashMap<>();
		message.put("name", name);
		message.put("s", owner.getClass().getSimpleName().toLowerCase());
		message.put("o", display.owner() != null ? display.owner().id() : null);
		message.put("d", display.id());
		message.put("v", value);
		carrier.notifyClient(Gson.toJson(message));
	}
}
