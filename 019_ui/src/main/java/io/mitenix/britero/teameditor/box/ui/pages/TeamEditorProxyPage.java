/*
 * Serves a TeamEditor on request, registered under the personifiedDisplay id; no team is set here,
 * so refresh stops after the base class and the search list stays empty.
 */
package io.mitenix.britero.teameditor.box.ui.pages;

import io.mitenix.alexandria.ui.Soul;
import io.mitenix.alexandria.ui.spark.pages.ProxyPage;
import io.mitenix.britero.teameditor.box.TeamEditorBox;
import io.mitenix.britero.teameditor.box.ui.displays.templates.TeamEditor;

public class TeamEditorProxyPage extends ProxyPage {
	public TeamEditorBox box;
    public Soul soul;
	
	public void execute() {
		TeamEditor display = new TeamEditor(box);
		display.id(personifiedDisplay);
        soul.register(display);
		display.init();
		display.refresh();
	}
}
