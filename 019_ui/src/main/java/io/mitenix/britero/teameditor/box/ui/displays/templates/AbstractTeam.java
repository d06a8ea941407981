/*
 * Declares a team display template with a constant id and no child components; its init only calls
 * the parent init.
 */
package io.mitenix.britero.teameditor.box.ui.displays.templates;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.components.Template;
import io.mitenix.britero.teameditor.box.ui.displays.notifiers.TeamNotifier;

public abstract class AbstractTeam<B extends Box> extends Template<TeamNotifier, Void, B> {

	public AbstractTeam(B box) {
		super(box);
		id("vgr");
	}

	@Override
	public void init() {
		super.init();
	}

}
