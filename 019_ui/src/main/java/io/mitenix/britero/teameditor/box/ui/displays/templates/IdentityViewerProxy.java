/*
 * Proxy display for the IdentityViewer template, built from a UI session and unit; the constructor
 * gives ProxyDisplay the display name and the path it is served under.
 */
package io.mitenix.britero.teameditor.box.ui.displays.templates;

import io.mitenix.alexandria.ui.displays.ProxyDisplay;
import io.mitenix.alexandria.ui.services.push.UISession;
import io.mitenix.alexandria.ui.spark.pages.Unit;
import io.mitenix.britero.teameditor.box.ui.displays.notifiers.IdentityViewerProxyNotifier;

public class IdentityViewerProxy extends ProxyDisplay<IdentityViewerProxyNotifier> {
	public IdentityViewerProxy(UISession session, Unit unit) {
		super("IdentityViewer", session, unit, "/identityviewerproxy");
	}
}
