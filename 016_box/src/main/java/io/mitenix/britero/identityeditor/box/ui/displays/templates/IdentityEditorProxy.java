/*
 * Creates a proxy display named "IdentityEditor" for the given unit, bound to the path
 * "/identityeditorproxy".
 */
package io.mitenix.britero.identityeditor.box.ui.displays.templates;

import io.mitenix.alexandria.ui.displays.ProxyDisplay;
import io.mitenix.alexandria.ui.spark.pages.Unit;
import io.mitenix.britero.identityeditor.box.ui.displays.notifiers.IdentityEditorProxyNotifier;

public class IdentityEditorProxy extends ProxyDisplay<IdentityEditorProxyNotifier> {
	public IdentityEditorProxy(Unit unit) {
		super("IdentityEditor", unit, "/identityeditorproxy");
	}
}
