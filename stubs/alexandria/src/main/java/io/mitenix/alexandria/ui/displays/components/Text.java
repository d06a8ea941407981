// Stand-in for io.mitenix.alexandria.ui.displays.components.Text (Alexandria UI): a text shown to the user.
package io.mitenix.alexandria.ui.displays.components;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.notifiers.TextNotifier;

import java.util.Map;

public class Text<DN extends TextNotifier, B extends Box> extends Component<DN, B> {
	private String value;

	public Text(B box) {
		super(box);
	}

	public void value(String value) {
		_value(value);
		push("refreshValue", value);
	}

	protected Text _value(String value) {
		this.value = value;
		return this;
	}

	@Override
	public Map<String, Object> describe() {
		Map<String, Object> result = super.describe();
		result.put("value", value);
		return result;
	}
}
