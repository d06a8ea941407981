/*
 * Serves an IdentityDialog on request: execute builds it on the box, tags it with the
 * personifiedDisplay id, registers it with the soul, then initialises and refreshes it.
 */
package io.mitenix.britero.teameditor.box.ui.pages;

import io.mitenix.alexandria.ui.Soul;
import io.mitenix.alexandria.ui.spark.pages.ProxyPage;
import io.mitenix.britero.teameditor.box.TeamEditorBox;
import io.mitenix.britero.teameditor.box.ui.displays.templates.IdentityDialog;

public class IdentityDialogProxyPage extends ProxyPage {
	public TeamEditorBox box;
    public Soul soul;
	
	public void execute() {
		IdentityDialog display = new IdentityDialog(box);
		display.id(personifiedDisplay);
        soul.register(display);
		display.init();
		display.refresh();
	}
}
