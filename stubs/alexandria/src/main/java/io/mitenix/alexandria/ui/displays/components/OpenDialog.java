// Stand-in for io.mitenix.alexandria.ui.displays.components.OpenDialog (Alexandria UI): a button that opens its
// dialog, then tells its listener; operation execute.
package io.mitenix.alexandria.ui.displays.components;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.events.Event;
import io.mitenix.alexandria.ui.displays.events.OpenListener;
import io.mitenix.alexandria.ui.displays.notifiers.OpenDialogNotifier;

public class OpenDialog<DN extends OpenDialogNotifier, B extends Box> extends Actionable<DN, B> {
	private Dialog dialog;
	private OpenListener openListener;

	public OpenDialog(B box) {
		super(box);
	}

	public void bindTo(Dialog dialog) {
		this.dialog = dialog;
	}

	public void onOpen(OpenListener listener) {
		this.openListener = listener;
	}

	@Override
	public void dispatch(String operation, String value) {
		if (!"execute".equals(operation)) {
			super.dispatch(operation, value);
			return;
		}
		if (readonly()) return;
		if (dialog != null) dialog.open();
		if (openListener != null) openListener.accept(new Event(this));
	}
}
