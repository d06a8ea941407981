/*
 * Creates a proxy display named "IdentityViewer" for the given unit, bound to the path
 * "/identityviewerproxy".
 */
package io.mitenix.britero.identityeditor.box.ui.displays.templates;

import io.mitenix.alexandria.ui.displays.ProxyDisplay;
import io.mitenix.alexandria.ui.spark.pages.Unit;
import io.mitenix.britero.identityeditor.box.ui.displays.notifiers.IdentityViewerProxyNotifier;

public class IdentityViewerProxy extends ProxyDisplay<IdentityViewerProxyNotifier> {
	public IdentityViewerProxy(Unit unit) {
		super("IdentityViewer", unit, "/identityviewerproxy");
	}
}
