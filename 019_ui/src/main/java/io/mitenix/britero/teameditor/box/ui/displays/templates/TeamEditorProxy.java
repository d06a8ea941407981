/*
 * Proxy display for the TeamEditor template, built from a UI session and unit; the constructor
 * gives ProxyDisplay the display name and its serving path.
 */
package io.mitenix.britero.teameditor.box.ui.displays.templates;

import io.mitenix.alexandria.ui.displays.ProxyDisplay;
import io.mitenix.alexandria.ui.services.push.UISession;
import io.mitenix.alexandria.ui.spark.pages.Unit;
import io.mitenix.britero.teameditor.box.ui.displays.notifiers.TeamEditorProxyNotifier;

public class TeamEditorProxy extends ProxyDisplay<TeamEditorProxyNotifier> {
	public TeamEditorProxy(UISession session, Unit unit) {
		super("TeamEditor", session, unit, "/teameditorproxy");
	}
}
