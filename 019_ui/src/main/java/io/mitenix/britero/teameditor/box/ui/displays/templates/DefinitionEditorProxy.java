/*
 * Proxy display for DefinitionEditor within a UISession and Unit. It passes ProxyDisplay the
 * display's name and its fixed path /definitioneditorproxy.
 */
package io.mitenix.britero.teameditor.box.ui.displays.templates;

import io.mitenix.alexandria.ui.displays.ProxyDisplay;
import io.mitenix.alexandria.ui.services.push.UISession;
import io.mitenix.alexandria.ui.spark.pages.Unit;
import io.mitenix.britero.teameditor.box.ui.displays.notifiers.DefinitionEditorProxyNotifier;

public class DefinitionEditorProxy extends ProxyDisplay<DefinitionEditorProxyNotifier> {

	public DefinitionEditorProxy(UISession session, Unit unit) {
		super("DefinitionEditor", session, unit, "/definitioneditorproxy");
	}
}
