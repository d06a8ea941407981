// Stand-in for io.mitenix.alexandria.ui.displays.components.TextEditable (Alexandria UI): a text the user edits.
// Operations: notifyChange (value: the new text) and notifyKeyPress (value: the key, "Enter" reaches onEnterPress).
package io.mitenix.alexandria.ui.displays.components;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.events.ChangeEvent;
import io.mitenix.alexandria.ui.displays.events.ChangeListener;
import io.mitenix.alexandria.ui.displays.events.KeyPressEvent;
import io.mitenix.alexandria.ui.displays.events.KeyPressListener;
import io.mitenix.alexandria.ui.displays.notifiers.TextEditableNotifier;

import java.util.Map;

public class TextEditable<DN extends TextEditableNotifier, B extends Box> extends Component<DN, B> {
	private String value;
	private ChangeListener changeListener;
	private KeyPressListener enterPressListener;

	public TextEditable(B box) {
		super(box);
	}

	public void value(String value) {
		this.value = value;
		push("refreshValue", value);
	}

	public void onChange(ChangeListener listener) {
		this.changeListener = listener;
	}

	public void onEnterPress(KeyPressListener listener) {
		this.enterPressListener = listener;
	}

	@Override
	public void dispatch(String operation, String value) {
		if ("notifyChange".equals(operation)) {
			this.value = value;
			if (changeListener != null) changeListener.accept(new ChangeEvent(this, value));
		} else if ("notifyKeyPress".equals(operation)) {
			if ("Enter".equals(value) && enterPressListener != null) enterPressListener.accept(new KeyPressEvent(this));
		} else super.dispatch(operation, value);
	}

	@Override
	public Map<String, Object> describe() {
		Map<String, Object> result = super.describe();
		result.put("value", value);
		return result;
	}
}
