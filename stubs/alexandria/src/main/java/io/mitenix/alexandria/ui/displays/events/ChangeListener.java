// Stand-in for io.mitenix.alexandria.ui.displays.events.ChangeListener (Alexandria UI): listens to value changes.
package io.mitenix.alexandria.ui.displays.events;

public interface ChangeListener {

	void accept(ChangeEvent event);
}
