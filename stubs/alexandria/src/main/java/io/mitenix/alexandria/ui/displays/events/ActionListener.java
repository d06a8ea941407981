// Stand-in for io.mitenix.alexandria.ui.displays.events.ActionListener (Alexandria UI): listens to executed actions.
package io.mitenix.alexandria.ui.displays.events;

public interface ActionListener {

	void accept(Event event);
}
