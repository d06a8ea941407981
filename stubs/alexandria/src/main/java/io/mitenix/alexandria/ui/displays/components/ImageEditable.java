// Stand-in for io.mitenix.alexandria.ui.displays.components.ImageEditable (Alexandria UI): an image the user uploads.
// Operation notifyChange, value: the file as a data URL (data:<type>;base64,<content>); the listener gets it as an
// io.mitenix.alexandria.Resource.
package io.mitenix.alexandria.ui.displays.components;

import io.mitenix.alexandria.Resource;
import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.events.ChangeEvent;
import io.mitenix.alexandria.ui.displays.events.ChangeListener;
import io.mitenix.alexandria.ui.displays.notifiers.ImageEditableNotifier;

import java.net.URL;
import java.util.Base64;

public class ImageEditable<DN extends ImageEditableNotifier, B extends Box> extends Component<DN, B> {
	private ChangeListener changeListener;

	public ImageEditable(B box) {
		super(box);
	}

	public void value(URL value) {
		push("refreshValue", value != null ? value.toString() : null);
	}

	public void onChange(ChangeListener listener) {
		this.changeListener = listener;
	}

	@Override
	public void dispatch(String operation, String value) {
		if (!"notifyChange".equals(operation)) {
			super.dispatch(operation, value);
			return;
		}
		if (value == null || !value.matches("data:[^;,]*;base64,.*")) throw new IllegalArgumentException("Expected a data URL");
		String type = value.substring(5, value.indexOf(';'));
		Resource resource = new Resource("upload", type, Base64.getDecoder().decode(value.substring(value.indexOf(',') + 1)));
		if (changeListener != null) changeListener.accept(new ChangeEvent(this, resource));
	}
}
