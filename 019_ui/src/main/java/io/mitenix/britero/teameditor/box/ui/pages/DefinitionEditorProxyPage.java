/*
 * Serves a DefinitionEditor on request: execute builds it on the injected box, gives it the
 * personifiedDisplay id, registers it with the injected soul, then runs init and refresh in that
 * order.
 */
package io.mitenix.britero.teameditor.box.ui.pages;

import io.mitenix.alexandria.ui.Soul;
import io.mitenix.alexandria.ui.spark.pages.ProxyPage;
import io.mitenix.britero.teameditor.box.TeamEditorBox;
import io.mitenix.britero.teameditor.box.ui.displays.templates.DefinitionEditor;

public class DefinitionEditorProxyPage extends ProxyPage {
	public TeamEditorBox box;
    public Soul soul;
	
	public void execute() {
		DefinitionEditor display = new DefinitionEditor(box);
		display.id(personifiedDisplay);
        soul.register(display);
		display.init();
		display.refresh();
	}
}
