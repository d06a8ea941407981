/*
 * Supplies the profile page's soul; when personified it builds a ProfileTemplate over this page's
 * box, registers it with the soul first and initializes it afterwards.
 */
package io.mitenix.britero.identityeditor.box.ui.pages;

import io.mitenix.alexandria.ui.Soul;
import io.mitenix.alexandria.ui.services.push.UIClient;
import io.mitenix.britero.identityeditor.box.ui.displays.templates.ProfileTemplate;

public class ProfilePage extends AbstractProfilePage {

	public Soul prepareSoul(UIClient client) {
		return new Soul(session) {
			@Override
			public void personify() {
				ProfileTemplate component = new ProfileTemplate(ProfilePage.this.box);
				register(component);
				component.init();
			}
		};
	}
}
