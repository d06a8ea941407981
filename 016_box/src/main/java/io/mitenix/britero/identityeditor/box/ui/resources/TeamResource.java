/*
 * Serves the team route by building a fresh TeamPage for each request and rendering it with the
 * box given at construction.
 */
package io.mitenix.britero.identityeditor.box.ui.resources;

import io.mitenix.alexandria.exceptions.AlexandriaException;
import io.mitenix.alexandria.ui.displays.notifiers.DisplayNotifierProvider;
import io.mitenix.alexandria.ui.spark.UISparkManager;
import io.mitenix.alexandria.ui.spark.resources.Resource;
import io.mitenix.britero.identityeditor.box.IdentityEditorBox;
import io.mitenix.britero.identityeditor.box.ui.pages.TeamPage;

public class TeamResource extends Resource {
	private final IdentityEditorBox box;

	public TeamResource(IdentityEditorBox box, UISparkManager manager, DisplayNotifierProvider notifierProvider) {
		super(manager, notifierProvider);
		this.box = box;
	}

	@Override
	public void execute() throws AlexandriaException {
		TeamPage page = new TeamPage();
		// TeamPage's soul builds its TeamTemplate from this field, so the field is set before
		// render.
		page.box = box;
		render(page, box);
	}
}
