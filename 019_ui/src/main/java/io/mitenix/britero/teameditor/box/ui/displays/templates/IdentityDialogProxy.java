/*
 * Proxy display for IdentityDialog within a UISession and Unit. It passes ProxyDisplay the
 * display's name and its fixed path /identitydialogproxy.
 */
package io.mitenix.britero.teameditor.box.ui.displays.templates;

import io.mitenix.alexandria.ui.displays.ProxyDisplay;
import io.mitenix.alexandria.ui.services.push.UISession;
import io.mitenix.alexandria.ui.spark.pages.Unit;
import io.mitenix.britero.teameditor.box.ui.displays.notifiers.IdentityDialogProxyNotifier;

public class IdentityDialogProxy extends ProxyDisplay<IdentityDialogProxyNotifier> {

	public IdentityDialogProxy(UISession session, Unit unit) {
		super("IdentityDialog", session, unit, "/identitydialogproxy");
	}
}
