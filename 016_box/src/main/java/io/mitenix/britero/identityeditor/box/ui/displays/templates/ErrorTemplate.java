package io.mitenix.britero.identityeditor.box.ui.displays.templates;

import io.mitenix.britero.identityeditor.box.IdentityEditorBox;

/**
 * Access-denied page: the logout button ends the session's login and sends the browser back to the home page.
 */
public class ErrorTemplate extends AbstractErrorTemplate<IdentityEditorBox> {
	public ErrorTemplate(IdentityEditorBox box) {
		super(box);
	}

	@Override
	public void init() {
		super.init();
		logo.value(ErrorTemplate.class.getResource("/images/logo.png"));
		accessMessage.value(translate("Access denied"));
		logoutButton.onExecute(e -> logout());
	}

	/**
	 * Logs out before redirecting, so loading "/" afterwards starts a new login rather than
	 * reusing this session.
	 */
	private void logout() {
		session().logout();
		notifier.redirect("/");
	}
}
