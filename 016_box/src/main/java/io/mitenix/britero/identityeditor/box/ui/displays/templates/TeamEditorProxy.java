/*
 * Declares a proxy display that passes the name "TeamEditor", the given unit and the
 * "/teameditorproxy" path to ProxyDisplay.
 */
package io.mitenix.britero.identityeditor.box.ui.displays.templates;

import io.mitenix.alexandria.ui.displays.ProxyDisplay;
import io.mitenix.alexandria.ui.spark.pages.Unit;
import io.mitenix.britero.identityeditor.box.ui.displays.notifiers.TeamEditorProxyNotifier;

public class TeamEditorProxy extends ProxyDisplay<TeamEditorProxyNotifier> {
	public TeamEditorProxy(Unit unit) {
		super("TeamEditor", unit, "/teameditorproxy");
	}
}
