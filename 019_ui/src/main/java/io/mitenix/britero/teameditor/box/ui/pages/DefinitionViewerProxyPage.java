/*
 * Creates a DefinitionViewer per request, assigning it the personifiedDisplay id and registering
 * it with the soul before init and refresh; box and soul must both be set first.
 */
package io.mitenix.britero.teameditor.box.ui.pages;

import io.mitenix.alexandria.ui.Soul;
import io.mitenix.alexandria.ui.spark.pages.ProxyPage;
import io.mitenix.britero.teameditor.box.TeamEditorBox;
import io.mitenix.britero.teameditor.box.ui.displays.templates.DefinitionViewer;

public class DefinitionViewerProxyPage extends ProxyPage {
	public TeamEditorBox box;
    public Soul soul;

	public void execute() {
		DefinitionViewer display = new DefinitionViewer(box);
		display.id(personifiedDisplay);
        soul.register(display);
		display.init();
		display.refresh();
	}
}
