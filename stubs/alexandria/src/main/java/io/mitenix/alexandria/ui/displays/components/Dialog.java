// Stand-in for io.mitenix.alexandria.ui.displays.components.Dialog (Alexandria UI): a dialog box over the page;
// operations open and close.
package io.mitenix.alexandria.ui.displays.components;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.notifiers.DialogNotifier;

import java.util.Map;

public class Dialog<DN extends DialogNotifier, B extends Box> extends Component<DN, B> {
	private String title;
	private boolean opened;

	public Dialog(B box) {
		super(box);
	}

	public void title(String title) {
		this.title = title;
		push("refreshTitle", title);
	}

	public void open() {
		opened = true;
		push("open", null);
	}

	public void close() {
		opened = false;
		push("close", null);
	}

	@Override
	public void dispatch(String operation, String value) {
		if ("open".equals(operation)) open();
		else if ("close".equals(operation)) close();
		else super.dispatch(operation, value);
	}

	@Override
	public Map<String, Object> describe() {
		Map<String, Object> result = super.describe();
		result.put("title", title);
		result.put("opened", opened);
		return result;
	}
}
