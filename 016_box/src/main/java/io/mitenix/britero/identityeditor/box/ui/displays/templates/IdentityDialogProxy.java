/*
 * Creates a proxy display named "IdentityDialog" for the given unit, bound to the path
 * "/identitydialogproxy".
 */
package io.mitenix.britero.identityeditor.box.ui.displays.templates;

import io.mitenix.alexandria.ui.displays.ProxyDisplay;
import io.mitenix.alexandria.ui.spark.pages.Unit;
import io.mitenix.britero.identityeditor.box.ui.displays.notifiers.IdentityDialogProxyNotifier;

public class IdentityDialogProxy extends ProxyDisplay<IdentityDialogProxyNotifier> {
	public IdentityDialogProxy(Unit unit) {
		super("IdentityDialog", unit, "/identitydialogproxy");
	}
}
