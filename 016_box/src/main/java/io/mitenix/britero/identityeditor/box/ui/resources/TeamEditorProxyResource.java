/*
 * Handles proxy requests for the team editor shown in another app. A fresh proxy page gets the
 * box, the soul of the request's client, the session and the personified display id, and then
 * executes.
 */
package io.mitenix.britero.identityeditor.box.ui.resources;

import io.mitenix.alexandria.exceptions.AlexandriaException;
import io.mitenix.alexandria.exceptions.NotFound;
import io.mitenix.alexandria.ui.displays.notifiers.DisplayNotifierProvider;
import io.mitenix.alexandria.ui.spark.UISparkManager;
import io.mitenix.alexandria.ui.spark.resources.ProxyResource;
import io.mitenix.britero.identityeditor.box.IdentityEditorBox;
import io.mitenix.britero.identityeditor.box.ui.pages.TeamEditorProxyPage;

public class TeamEditorProxyResource extends ProxyResource {
	private final IdentityEditorBox box;

	public TeamEditorProxyResource(IdentityEditorBox box, UISparkManager manager, DisplayNotifierProvider notifierProvider) {
		super(manager, notifierProvider);
		this.box = box;
	}

	@Override
	public void execute() throws AlexandriaException {
		TeamEditorProxyPage page = new TeamEditorProxyPage();
		page.box = box;
		page.soul = soul(box);
		page.session = session();
		page.personifiedDisplay = personifiedDisplay();
		// A client with no soul raises NotFound, so execute is reached only with a soul.
		if (page.soul == null) throw new NotFound("Client not found");
		page.execute();
	}
}
