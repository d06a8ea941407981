/*
 * Serves the error route. Each request builds a fresh ErrorPage, sets its box field and renders it
 * with the same box, so the page and the rendering share one box. Nothing but the box is kept
 * between requests.
 */
package io.mitenix.britero.identityeditor.box.ui.resources;

import io.mitenix.alexandria.exceptions.AlexandriaException;
import io.mitenix.alexandria.ui.displays.notifiers.DisplayNotifierProvider;
import io.mitenix.alexandria.ui.spark.UISparkManager;
import io.mitenix.alexandria.ui.spark.resources.Resource;
import io.mitenix.britero.identityeditor.box.IdentityEditorBox;
import io.mitenix.britero.identityeditor.box.ui.pages.ErrorPage;

public class ErrorResource extends Resource {
	private final IdentityEditorBox box;

	public ErrorResource(IdentityEditorBox box, UISparkManager manager, DisplayNotifierProvider notifierProvider) {
		super(manager, notifierProvider);
		this.box = box;
	}

	@Override
	public void execute() throws AlexandriaException {
		ErrorPage page = new ErrorPage();
		page.box = box;
		render(page, box);
	}
}
