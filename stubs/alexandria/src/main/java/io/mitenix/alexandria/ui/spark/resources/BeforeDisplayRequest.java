// Stand-in for io.mitenix.alexandria.ui.spark.resources.BeforeDisplayRequest (Alexandria UI): before a display
// request, links the client named by the parameter clientId to it; an unknown client is refused.
package io.mitenix.alexandria.ui.spark.resources;

import io.mitenix.alexandria.exceptions.AlexandriaException;
import io.mitenix.alexandria.exceptions.Unauthorized;
import io.mitenix.alexandria.ui.services.push.UIClient;
import io.mitenix.alexandria.ui.spark.UISparkManager;

public class BeforeDisplayRequest {
	private final UISparkManager manager;

	public BeforeDisplayRequest(UISparkManager manager) {
		this.manager = manager;
	}

	public void execute() throws AlexandriaException {
		UIClient client = manager.client(manager.fromQuery("clientId"));
		if (client == null) throw new Unauthorized("Unknown client");
		manager.currentClient(client);
	}
}
