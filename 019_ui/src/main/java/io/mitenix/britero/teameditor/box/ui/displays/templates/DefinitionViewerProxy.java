/*
 * Proxy display for DefinitionViewer within a UISession and Unit. It passes ProxyDisplay the
 * display's name and its fixed path /definitionviewerproxy.
 */
package io.mitenix.britero.teameditor.box.ui.displays.templates;

import io.mitenix.alexandria.ui.displays.ProxyDisplay;
import io.mitenix.alexandria.ui.services.push.UISession;
import io.mitenix.alexandria.ui.spark.pages.Unit;
import io.mitenix.britero.teameditor.box.ui.displays.notifiers.DefinitionViewerProxyNotifier;

public class DefinitionViewerProxy extends ProxyDisplay<DefinitionViewerProxyNotifier> {

	public DefinitionViewerProxy(UISession session, Unit unit) {
		super("DefinitionViewer", session, unit, "/definitionviewerproxy");
	}
}
