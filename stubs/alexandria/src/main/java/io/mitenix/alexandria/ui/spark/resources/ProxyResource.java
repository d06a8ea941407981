// Stand-in for io.mitenix.alexandria.ui.spark.resources.ProxyResource (Alexandria UI): base of the resources that
// personify a display for another app, in the soul of the client named by the parameter client (a client connected
// to /push without a page of this app gets an empty soul).
package io.mitenix.alexandria.ui.spark.resources;

import io.mitenix.alexandria.ui.AlexandriaUiBox;
import io.mitenix.alexandria.ui.Soul;
import io.mitenix.alexandria.ui.displays.notifiers.DisplayNotifierProvider;
import io.mitenix.alexandria.ui.services.push.UIClient;
import io.mitenix.alexandria.ui.services.push.UISession;
import io.mitenix.alexandria.ui.spark.UISparkManager;

public abstract class ProxyResource extends Resource {

	public ProxyResource(UISparkManager manager, DisplayNotifierProvider notifierProvider) {
		super(manager, notifierProvider);
	}

	protected UIClient client() {
		return manager.client(manager.fromQuery("client"));
	}

	protected UISession session() {
		return client() != null ? client().session() : null;
	}

	protected Soul soul(AlexandriaUiBox box) {
		UIClient client = client();
		if (client == null) return null;
		if (client.soul() == null) give(new Soul(client.session()) {
			@Override
			public void personify() {
			}
		}, client, box);
		return client.soul();
	}

	protected String personifiedDisplay() {
		return manager.fromQuery("personifiedDisplay");
	}
}
