// Stand-in for io.mitenix.alexandria.ui.displays.components.Header (Alexandria UI): the header bar of a page.
package io.mitenix.alexandria.ui.displays.components;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.notifiers.HeaderNotifier;

public class Header<DN extends HeaderNotifier, B extends Box> extends Component<DN, B> {

	public Header(B box) {
		super(box);
	}
}
