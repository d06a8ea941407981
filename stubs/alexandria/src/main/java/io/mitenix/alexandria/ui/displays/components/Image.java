// Stand-in for io.mitenix.alexandria.ui.displays.components.Image (Alexandria UI): an image, sent as its URL.
package io.mitenix.alexandria.ui.displays.components;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.notifiers.ImageNotifier;

import java.net.URL;
import java.util.Map;

public class Image<DN extends ImageNotifier, B extends Box> extends Component<DN, B> {
	private URL value;

	public Image(B box) {
		super(box);
	}

	public void value(URL value) {
		_value(value);
		push("refreshValue", value != null ? value.toString() : null);
	}

	protected Image _value(URL value) {
		this.value = value;
		return this;
	}

	@Override
	public Map<String, Object> describe() {
		Map<String, Object> result = super.describe();
		result.put("value", value != null ? value.toString() : null);
		return result;
	}
}
