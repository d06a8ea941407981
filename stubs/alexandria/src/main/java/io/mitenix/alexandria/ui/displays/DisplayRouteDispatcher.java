// Stand-in for io.mitenix.alexandria.ui.displays.DisplayRouteDispatcher (Alexandria UI): takes a soul to the display
// that an in-app address names.
package io.mitenix.alexandria.ui.displays;

import io.mitenix.alexandria.ui.Soul;

public interface DisplayRouteDispatcher {

	void dispatch(Soul soul, String address);
}
