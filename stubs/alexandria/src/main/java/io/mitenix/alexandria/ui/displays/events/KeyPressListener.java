// Stand-in for io.mitenix.alexandria.ui.displays.events.KeyPressListener (Alexandria UI): listens to key presses.
package io.mitenix.alexandria.ui.displays.events;

public interface KeyPressListener {

	void accept(KeyPressEvent event);
}
