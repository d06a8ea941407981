// Stand-in for io.mitenix.alexandria.ui.displays.events.OpenListener (Alexandria UI): listens to opened dialogs.
package io.mitenix.alexandria.ui.displays.events;

public interface OpenListener {

	void accept(Event event);
}
