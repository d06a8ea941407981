// Stand-in for io.mitenix.alexandria.ui.displays.components.Actionable (Alexandria UI): a button or link; while
// readonly it does nothing.
package io.mitenix.alexandria.ui.displays.components;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.notifiers.ActionableNotifier;

import java.util.Map;

public abstract class Actionable<DN extends ActionableNotifier, B extends Box> extends Component<DN, B> {
	private String title;
	private Mode mode;
	private String icon;
	private boolean readonly;

	public Actionable(B box) {
		super(box);
	}

	public boolean readonly() {
		return readonly;
	}

	public void readonly(boolean readonly) {
		this.readonly = readonly;
		push("refreshReadonly", readonly);
	}

	protected Actionable _title(String title) {
		this.title = title;
		return this;
	}

	protected Actionable _mode(Mode mode) {
		this.mode = mode;
		return this;
	}

	protected Actionable _icon(String icon) {
		this.icon = icon;
		return this;
	}

	@Override
	public Map<String, Object> describe() {
		Map<String, Object> result = super.describe();
		result.put("title", title);
		result.put("mode", mode);
		if (icon != null) result.put("icon", icon);
		result.put("readonly", readonly);
		return result;
	}

	public enum Mode {
		Link, Button, MaterialIconButton
	}
}
