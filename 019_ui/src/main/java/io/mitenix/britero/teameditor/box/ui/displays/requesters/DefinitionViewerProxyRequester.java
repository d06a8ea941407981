/*
 * Handles requests for a personified DefinitionViewer display. execute answers the
 * refreshPersonifiedDisplay operation itself by refreshing that display, and passes every other
 * operation to DisplayProxyRequester.
 */
package io.mitenix.britero.teameditor.box.ui.displays.requesters;

import io.mitenix.alexandria.exceptions.AlexandriaException;
import io.mitenix.alexandria.ui.displays.notifiers.DisplayNotifierProvider;
import io.mitenix.alexandria.ui.displays.requesters.DisplayProxyRequester;
import io.mitenix.alexandria.ui.spark.UISparkManager;
import io.mitenix.britero.teameditor.box.ui.displays.templates.DefinitionViewer;

public class DefinitionViewerProxyRequester extends DisplayProxyRequester {

	public DefinitionViewerProxyRequester(UISparkManager manager, DisplayNotifierProvider notifierProvider) {
		super(manager, notifierProvider);
	}

	@Override
	public void execute() throws AlexandriaException {
		String operation = operation();
		DefinitionViewer display = personifiedDisplay();
		// With no personified display the request ends here, so neither the refresh nor the base
		// class's handling runs.
		if(display == null)
			return;
		if(operation.equals("refreshPersonifiedDisplay")) {
			display.refresh();
			return;
		}

		super.execute();
	}
}
