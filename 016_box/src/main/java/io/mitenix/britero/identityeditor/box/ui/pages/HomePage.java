package io.mitenix.britero.identityeditor.box.ui.pages;

import io.mitenix.alexandria.ui.Soul;
import io.mitenix.alexandria.ui.services.push.UIClient;
import io.mitenix.britero.identityeditor.box.ui.displays.templates.TeamTemplate;

/**
 * Builds the home page soul: a TeamTemplate is registered with the soul before init() runs.
 */
public class HomePage extends AbstractHomePage {

	/**
	 * Each call gives a new soul whose personify builds a fresh TeamTemplate for this page's box.
	 */
	public Soul prepareSoul(UIClient client) {
		return new Soul(session) {
			@Override
			public void personify() {
				TeamTemplate component = new TeamTemplate(HomePage.this.box);
				// Register precedes init, so the template belongs to the soul before it builds its
				// parts.
				register(component);
				component.init();
			}
		};
	}
}
