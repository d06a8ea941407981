// Stand-in for io.mitenix.alexandria.ui.displays.requesters.TemplateRequester (Alexandria UI): an operation sent over
// HTTP to /<channel>/<display id>?o=<owner id>&op=<operation>&v=<value>&clientId=<client> (BeforeDisplayRequest links
// the client). Operation download answers with the file of a Download display. display() is the template the request
// reaches (the owner of the addressed display, or that display when it has none), as the channel names its type.
package io.mitenix.alexandria.ui.displays.requesters;

import io.mitenix.alexandria.exceptions.AlexandriaException;
import io.mitenix.alexandria.exceptions.BadRequest;
import io.mitenix.alexandria.exceptions.NotFound;
import io.mitenix.alexandria.ui.displays.Display;
import io.mitenix.alexandria.ui.displays.components.Download;
import io.mitenix.alexandria.ui.displays.notifiers.DisplayNotifierProvider;
import io.mitenix.alexandria.ui.services.push.UIClient;
import io.mitenix.alexandria.ui.spark.UIFile;
import io.mitenix.alexandria.ui.spark.UISparkManager;

public class TemplateRequester {
	protected final UISparkManager manager;
	protected final DisplayNotifierProvider notifierProvider;

	public TemplateRequester(UISparkManager manager, DisplayNotifierProvider notifierProvider) {
		this.manager = manager;
		this.notifierProvider = notifierProvider;
	}

	public void execute() throws AlexandriaException {
		Display display = target();
		if (display == null) throw new NotFound("Display not found");
		try {
			if ("download".equals(operation()) && display instanceof Download) download((Download) display);
			else display.dispatch(operation(), manager.fromQuery("v"));
		} catch (UnsupportedOperationException | IllegalArgumentException e) {
			throw new BadRequest(e.getMessage());
		}
	}

	@SuppressWarnings("unchecked")
	public <D extends Display> D display() {
		Display target = target();
		return (D) (target != null && target.owner() != null ? target.owner() : target);
	}

	protected <D extends Display> D target() {
		UIClient client = manager.currentClient();
		return client != null && client.soul() != null ? client.soul().displayWithId(manager.fromQuery("o"), manager.fromPath("displayId")) : null;
	}

	public String operation() {
		return manager.fromQuery("op");
	}

	private void download(Download display) throws BadRequest {
		UIFile file = display.download(manager.fromQuery("v"));
		if (file == null) throw new BadRequest("Nothing to download");
		manager.write(file.content(), file.label(), false);
	}
}
