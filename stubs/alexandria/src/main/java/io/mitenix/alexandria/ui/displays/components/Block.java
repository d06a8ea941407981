// Stand-in for io.mitenix.alexandria.ui.displays.components.Block (Alexandria UI): a block that holds other components.
package io.mitenix.alexandria.ui.displays.components;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.notifiers.BlockNotifier;

public class Block<DN extends BlockNotifier, B extends Box> extends Component<DN, B> {

	public Block(B box) {
		super(box);
	}
}
