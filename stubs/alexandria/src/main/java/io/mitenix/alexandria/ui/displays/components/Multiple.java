// Stand-in for io.mitenix.alexandria.ui.displays.components.Multiple (Alexandria UI): a list of like components
// (a stamp); each added child is announced to the browser when it is registered.
package io.mitenix.alexandria.ui.displays.components;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.notifiers.ComponentNotifier;

public abstract class Multiple<B extends Box, C extends Component, V> extends Component<ComponentNotifier, B> {

	public Multiple(B box) {
		super(box);
	}

	public C add() {
		return add(null);
	}

	public abstract C add(V value);

	/**
	 * What the 016 stamps override; nothing calls it.
	 */
	public void remove(C child) {
	}

	/**
	 * Nothing more to tell: the child was announced when add registered it.
	 */
	protected Multiple notifyAdd(C child) {
		return this;
	}
}
