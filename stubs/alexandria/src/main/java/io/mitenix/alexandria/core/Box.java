// Stand-in for io.mitenix.alexandria.core.Box (Alexandria): the base of every box (an application and its
// configuration); UI boxes extend io.mitenix.alexandria.ui.AlexandriaUiBox.
package io.mitenix.alexandria.core;

public abstract class Box {

	public abstract Object configuration();
}
