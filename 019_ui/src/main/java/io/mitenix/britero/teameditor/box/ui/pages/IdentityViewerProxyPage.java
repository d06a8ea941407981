/*
 * Serves an IdentityViewer on request, registered with the soul under the personifiedDisplay id;
 * refresh runs with no identity set, so the viewer ends on its empty layer.
 */
package io.mitenix.britero.teameditor.box.ui.pages;

import io.mitenix.alexandria.ui.Soul;
import io.mitenix.alexandria.ui.spark.pages.ProxyPage;
import io.mitenix.britero.teameditor.box.TeamEditorBox;
import io.mitenix.britero.teameditor.box.ui.displays.templates.IdentityViewer;

public class IdentityViewerProxyPage extends ProxyPage {
	public TeamEditorBox box;
    public Soul soul;
	
	public void execute() {
		IdentityViewer display = new IdentityViewer(box);
		display.id(personifiedDisplay);
        soul.register(display);
		display.init();
		display.refresh();
	}
}
