/*
 * Runs a request against a PropertyViewer display. The constructor passes the spark manager and
 * notifier provider to TemplateRequester, and execute resolves the display, runs the inherited
 * operation step and then the base execute.
 */
package io.mitenix.britero.identityeditor.box.ui.displays.requesters;

import io.mitenix.alexandria.exceptions.AlexandriaException;
import io.mitenix.alexandria.ui.displays.notifiers.DisplayNotifierProvider;
import io.mitenix.alexandria.ui.displays.requesters.TemplateRequester;
import io.mitenix.alexandria.ui.spark.UISparkManager;
import io.mitenix.britero.identityeditor.box.ui.displays.templates.PropertyViewer;

public class PropertyViewerRequester extends TemplateRequester {

	public PropertyViewerRequester(UISparkManager manager, DisplayNotifierProvider notifierProvider) {
		super(manager, notifierProvider);
	}

	@Override
	public void execute() throws AlexandriaException {
		PropertyViewer display = (PropertyViewer) display();
		// With no display, neither operation nor the base execute runs.
		if (display == null) return;
		operation();
		super.execute();
	}

}
