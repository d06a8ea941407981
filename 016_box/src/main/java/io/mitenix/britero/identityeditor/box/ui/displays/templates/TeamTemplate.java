package io.mitenix.britero.identityeditor.box.ui.displays.templates;

import io.mitenix.britero.identityeditor.box.IdentityEditorBox;

/**
 * Team page: gives the team editor the box's team (null when the team file is missing), the identity-manager roles
 * and the box as listener of saved identities, then shows it with every identity.
 */
public class TeamTemplate extends AbstractTeamTemplate<IdentityEditorBox> {
	public TeamTemplate(IdentityEditorBox box) {
		super(box);
	}

	@Override
	public void init() {
		super.init();
		// The loading page stays up while the team editor first refreshes.
		loadingPage.visible(true);
		teamEditorPage.visible(false);
		// onModifyIdentity makes every identity saved in the editor reach the box.
		teamEditorStamp.team(box().team()).identityManagerRoles(box().identityManagerRoles()).onModifyIdentity(box()::save);
		// filter sets the search condition that reloads and Enter reuse.
		teamEditorStamp.filter("");
		teamEditorStamp.refresh();
		loadingPage.visible(false);
		teamEditorPage.visible(true);
	}
}
