/*
 * Declares a proxy display that passes the name "PropertyEditor", the given unit and the
 * "/propertyeditorproxy" path to ProxyDisplay.
 */
package io.mitenix.britero.identityeditor.box.ui.displays.templates;

import io.mitenix.alexandria.ui.displays.ProxyDisplay;
import io.mitenix.alexandria.ui.spark.pages.Unit;
import io.mitenix.britero.identityeditor.box.ui.displays.notifiers.PropertyEditorProxyNotifier;

public class PropertyEditorProxy extends ProxyDisplay<PropertyEditorProxyNotifier> {
	public PropertyEditorProxy(Unit unit) {
		super("PropertyEditor", unit, "/propertyeditorproxy");
	}
}
