/*
 * Supplies the error page's soul; when personified it builds an ErrorTemplate over this page's
 * box, registers it with the soul and only then initializes it.
 */
package io.mitenix.britero.identityeditor.box.ui.pages;

import io.mitenix.alexandria.ui.Soul;
import io.mitenix.alexandria.ui.services.push.UIClient;
import io.mitenix.britero.identityeditor.box.ui.displays.templates.ErrorTemplate;

public class ErrorPage extends AbstractErrorPage {

	public Soul prepareSoul(UIClient client) {
		return new Soul(session) {
			@Override
			public void personify() {
				ErrorTemplate component = new ErrorTemplate(ErrorPage.this.box);
				register(component);
				component.init();
			}
		};
	}
}
