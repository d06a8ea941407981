/*
 * Creates an IdentityEditor per request on the injected box, assigning it the personifiedDisplay
 * id and registering it with the soul before init and refresh run.
 */
package io.mitenix.britero.teameditor.box.ui.pages;

import io.mitenix.alexandria.ui.Soul;
import io.mitenix.alexandria.ui.spark.pages.ProxyPage;
import io.mitenix.britero.teameditor.box.TeamEditorBox;
import io.mitenix.britero.teameditor.box.ui.displays.templates.IdentityEditor;

public class IdentityEditorProxyPage extends ProxyPage {
	public TeamEditorBox box;
    public Soul soul;
	
	public void execute() {
		IdentityEditor display = new IdentityEditor(box);
		display.id(personifiedDisplay);
        soul.register(display);
		display.init();
		display.refresh();
	}
}
