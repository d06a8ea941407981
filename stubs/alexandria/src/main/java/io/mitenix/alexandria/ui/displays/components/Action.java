// Stand-in for io.mitenix.alexandria.ui.displays.components.Action (Alexandria UI): a button; operation execute.
package io.mitenix.alexandria.ui.displays.components;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.events.ActionListener;
import io.mitenix.alexandria.ui.displays.events.Event;
import io.mitenix.alexandria.ui.displays.notifiers.ActionNotifier;

public class Action<DN extends ActionNotifier, B extends Box> extends Actionable<DN, B> {
	private ActionListener executeListener;

	public Action(B box) {
		super(box);
	}

	public void onExecute(ActionListener listener) {
		this.executeListener = listener;
	}

	@Override
	public void dispatch(String operation, String value) {
		if (!"execute".equals(operation)) super.dispatch(operation, value);
		else if (!readonly() && executeListener != null) executeListener.accept(new Event(this));
	}
}
