/*
 * Declares a proxy display that passes the name "ProfileEditor", the given unit and the
 * "/profileeditorproxy" path to ProxyDisplay.
 */
package io.mitenix.britero.identityeditor.box.ui.displays.templates;

import io.mitenix.alexandria.ui.displays.ProxyDisplay;
import io.mitenix.alexandria.ui.spark.pages.Unit;
import io.mitenix.britero.identityeditor.box.ui.displays.notifiers.ProfileEditorProxyNotifier;

public class ProfileEditorProxy extends ProxyDisplay<ProfileEditorProxyNotifier> {
	public ProfileEditorProxy(Unit unit) {
		super("ProfileEditor", unit, "/profileeditorproxy");
	}
}
