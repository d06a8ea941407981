// Stand-in for io.mitenix.alexandria.ui.displays.components.Spinner (Alexandria UI): a waiting spinner.
package io.mitenix.alexandria.ui.displays.components;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.notifiers.SpinnerNotifier;

public class Spinner<DN extends SpinnerNotifier, B extends Box> extends Component<DN, B> {

	public Spinner(B box) {
		super(box);
	}
}
