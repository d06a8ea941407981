// Stand-in for io.mitenix.alexandria.ui.displays.components.Divider (Alexandria UI): a divider line.
package io.mitenix.alexandria.ui.displays.components;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.notifiers.DividerNotifier;

public class Divider<DN extends DividerNotifier, B extends Box> extends Component<DN, B> {

	public Divider(B box) {
		super(box);
	}
}
