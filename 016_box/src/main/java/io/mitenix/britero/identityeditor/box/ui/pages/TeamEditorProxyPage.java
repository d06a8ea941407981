/*
 * Attaches a TeamEditor to a proxied request: execute builds it over box, gives it the inherited
 * personifiedDisplay id, registers it with soul, then initializes and refreshes it; soul must be
 * set first.
 */
package io.mitenix.britero.identityeditor.box.ui.pages;

import io.mitenix.alexandria.ui.Soul;
import io.mitenix.britero.identityeditor.box.IdentityEditorBox;

public class TeamEditorProxyPage extends io.mitenix.alexandria.ui.spark.pages.ProxyPage {
	public IdentityEditorBox box;
	public Soul soul;

	@Override
	public void execute() {
		io.mitenix.britero.identityeditor.box.ui.displays.templates.TeamEditor display = new io.mitenix.britero.identityeditor.box.ui.displays.templates.TeamEditor(box);
		display.id(personifiedDisplay);
		soul.register(display);
		display.init();
		display.refresh();
	}
}
