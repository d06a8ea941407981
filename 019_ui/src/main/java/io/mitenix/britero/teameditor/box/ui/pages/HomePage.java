/*
 * Builds the session's Soul for the home page; when the soul personifies, it creates a
 * HomeTemplate on the page's box, registers it and initialises it, without a refresh.
 */
package io.mitenix.britero.teameditor.box.ui.pages;

import io.mitenix.alexandria.ui.Soul;
import io.mitenix.alexandria.ui.services.push.UIClient;
import io.mitenix.britero.teameditor.box.ui.displays.templates.HomeTemplate;

public class HomePage extends AbstractHomePage {

	@Override
	public Soul prepareSoul(UIClient uiClient) {
		return new Soul(session) {
			@Override
			public void personify() {
				HomeTemplate component = new HomeTemplate(HomePage.this.box);
				register(component);
				component.init();
			}
		};
	}
}
