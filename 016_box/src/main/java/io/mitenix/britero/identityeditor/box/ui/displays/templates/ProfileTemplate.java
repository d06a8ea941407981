package io.mitenix.britero.identityeditor.box.ui.displays.templates;

import io.mitenix.britero.identityeditor.box.IdentityEditorBox;

/**
 * Profile page: shows the profile editor once the layout is built.
 */
public class ProfileTemplate extends AbstractProfileTemplate<IdentityEditorBox> {
	public ProfileTemplate(IdentityEditorBox box) {
		super(box);
	}

	@Override
	public void init() {
		super.init();
		// Refreshed right after init, so the profile loads as soon as the page is built.
		profileEditorStamp.refresh();
	}
}
