/*
 * Declares a proxy display that passes the name "PropertyViewer", the given unit and the
 * "/propertyviewerproxy" path to ProxyDisplay.
 */
package io.mitenix.britero.identityeditor.box.ui.displays.templates;

import io.mitenix.alexandria.ui.displays.ProxyDisplay;
import io.mitenix.alexandria.ui.spark.pages.Unit;
import io.mitenix.britero.identityeditor.box.ui.displays.notifiers.PropertyViewerProxyNotifier;

public class PropertyViewerProxy extends ProxyDisplay<PropertyViewerProxyNotifier> {
	public PropertyViewerProxy(Unit unit) {
		super("PropertyViewer", unit, "/propertyviewerproxy");
	}
}
