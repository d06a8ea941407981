// Stand-in for io.mitenix.alexandria.ui.displays.DisplayRouteDispatcher (Alexandria UI): takes a soul to the display
// that an in-app address names; the stand-in routes no address.
package io.mitenix.alexandria.ui.displays;

public interface DisplayRouteDispatcher {
}
