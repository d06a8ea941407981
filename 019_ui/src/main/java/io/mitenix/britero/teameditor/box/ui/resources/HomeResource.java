/*
 * Serves the home page. Each execute builds a new HomePage, gives it this resource's TeamEditorBox
 * and renders it through the base Resource, which receives page::execute and the box.
 */
package io.mitenix.britero.teameditor.box.ui.resources;

import io.mitenix.alexandria.exceptions.AlexandriaException;
import io.mitenix.alexandria.ui.displays.notifiers.DisplayNotifierProvider;
import io.mitenix.alexandria.ui.spark.UISparkManager;
import io.mitenix.alexandria.ui.spark.resources.Resource;
import io.mitenix.britero.teameditor.box.TeamEditorBox;
import io.mitenix.britero.teameditor.box.ui.pages.HomePage;

public class HomeResource extends Resource {
	private final TeamEditorBox box;

	public HomeResource(TeamEditorBox box, UISparkManager manager, DisplayNotifierProvider notifierProvider) {
		super(manager, notifierProvider);
		this.box = box;
	}

	@Override
	public void execute() throws AlexandriaException {
		HomePage page = new HomePage();
		// The box is set before render, which receives page::execute and may run it, so the page
		// already has its box.
		page.box = box;
		render(page, page::execute, box);
	}
}
