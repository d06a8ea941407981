// Stand-in for io.mitenix.alexandria.ui.spark.resources.AfterDisplayRequest (Alexandria UI): unlinks the client
// after a display request.
package io.mitenix.alexandria.ui.spark.resources;

import io.mitenix.alexandria.ui.spark.UISparkManager;

public class AfterDisplayRequest {
	private final UISparkManager manager;

	public AfterDisplayRequest(UISparkManager manager) {
		this.manager = manager;
	}

	public void execute() {
		manager.currentClient(null);
	}
}
