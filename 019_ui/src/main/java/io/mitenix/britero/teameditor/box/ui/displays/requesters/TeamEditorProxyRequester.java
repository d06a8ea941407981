/*
 * Handles requests for a personified TeamEditor display. execute answers the
 * refreshPersonifiedDisplay operation itself by refreshing that editor, and passes every other
 * operation to DisplayProxyRequester.
 */
package io.mitenix.britero.teameditor.box.ui.displays.requesters;

import io.mitenix.alexandria.exceptions.AlexandriaException;
import io.mitenix.alexandria.ui.displays.notifiers.DisplayNotifierProvider;
import io.mitenix.alexandria.ui.displays.requesters.DisplayProxyRequester;
import io.mitenix.alexandria.ui.spark.UISparkManager;
import io.mitenix.britero.teameditor.box.ui.displays.templates.TeamEditor;

public class TeamEditorProxyRequester extends DisplayProxyRequester {

	public TeamEditorProxyRequester(UISparkManager manager, DisplayNotifierProvider notifierProvider) {
		super(manager, notifierProvider);
	}

	@Override
	public void execute() throws AlexandriaException {
		String operation = operation();
		TeamEditor display = personifiedDisplay();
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
