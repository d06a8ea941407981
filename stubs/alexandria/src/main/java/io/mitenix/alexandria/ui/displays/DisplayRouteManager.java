// Stand-in for io.mitenix.alexandria.ui.displays.DisplayRouteManager (Alexandria UI): what a box keeps of the in-app
// address routing; the stand-in keeps nothing of it.
package io.mitenix.alexandria.ui.displays;

public interface DisplayRouteManager {
}
