// Stand-in for io.mitenix.alexandria.ui.displays.requesters.DisplayProxyRequester (Alexandria UI): an operation on a
// display personified for another app, named by the parameter personifiedDisplay.
package io.mitenix.alexandria.ui.displays.requesters;

import io.mitenix.alexandria.ui.displays.Display;
import io.mitenix.alexandria.ui.displays.notifiers.DisplayNotifierProvider;
import io.mitenix.alexandria.ui.services.push.UIClient;
import io.mitenix.alexandria.ui.spark.UISparkManager;

public class DisplayProxyRequester extends TemplateRequester {

	public DisplayProxyRequester(UISparkManager manager, DisplayNotifierProvider notifierProvider) {
		super(manager, notifierProvider);
	}

	@Override
	protected <D extends Display> D target() {
		return personifiedDisplay();
	}

	protected <D extends Display> D personifiedDisplay() {
		UIClient client = manager.currentClient();
		return client != null && client.soul() != null ? client.soul().displayWithId(null, manager.fromQuery("personifiedDisplay")) : null;
	}
}
