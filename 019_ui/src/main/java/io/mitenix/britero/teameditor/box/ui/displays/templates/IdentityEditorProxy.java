/*
 * Proxy display for IdentityEditor within a UISession and Unit. It passes ProxyDisplay the
 * display's name and its fixed path /identityeditorproxy.
 */
package io.mitenix.britero.teameditor.box.ui.displays.templates;

import io.mitenix.alexandria.ui.displays.ProxyDisplay;
import io.mitenix.alexandria.ui.services.push.UISession;
import io.mitenix.alexandria.ui.spark.pages.Unit;
import io.mitenix.britero.teameditor.box.ui.displays.notifiers.IdentityEditorProxyNotifier;

public class IdentityEditorProxy extends ProxyDisplay<IdentityEditorProxyNotifier> {

	public IdentityEditorProxy(UISession session, Unit unit) {
		super("IdentityEditor", session, unit, "/identityeditorproxy");
	}
}
