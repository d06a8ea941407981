// Stand-in for io.mitenix.alexandria.ui.displays.components.Component (Alexandria UI): a display the user sees; it
// can be hidden, coloured and show messages to the user.
package io.mitenix.alexandria.ui.displays.components;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.AlexandriaDisplay;
import io.mitenix.alexandria.ui.displays.UserMessage;
import io.mitenix.alexandria.ui.displays.notifiers.ComponentNotifier;

import java.util.LinkedHashMap;
import java.util.Map;

public class Component<DN extends ComponentNotifier, B extends Box> extends AlexandriaDisplay<DN, B> {
	private boolean visible = true;
	private String color;

	public Component(B box) {
		super(box);
	}

	public void visible(boolean visible) {
		this.visible = visible;
		push("refreshVisibility", visible);
	}

	protected Component _color(String color) {
		this.color = color;
		return this;
	}

	/**
	 * Hidden after 2.5 s (5 s for errors); a Loading message stays until the next one.
	 */
	public void notifyUser(String message, UserMessage.Type type) {
		Map<String, Object> value = new LinkedHashMap<>();
		value.put("message", message);
		value.put("type", type);
		value.put("autoHide", type == UserMessage.Type.Loading ? -1 : type == UserMessage.Type.Error ? 5000 : 2500);
		push("userMessage", value);
	}

	@Override
	public Map<String, Object> describe() {
		Map<String, Object> result = super.describe();
		result.put("visible", visible);
		if (color != null) result.put("color", color);
		return result;
	}

	protected void push(String message, Object value) {
		if (notifier != null) notifier.push(message, value);
	}
}
