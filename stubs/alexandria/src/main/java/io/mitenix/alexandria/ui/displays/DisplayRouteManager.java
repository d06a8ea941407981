// Stand-in for io.mitenix.alexandria.ui.displays.DisplayRouteManager (Alexandria UI): what a box keeps of the in-app
// address routing, here only its dispatcher.
package io.mitenix.alexandria.ui.displays;

public interface DisplayRouteManager {

	DisplayRouteDispatcher routeDispatcher();
}
