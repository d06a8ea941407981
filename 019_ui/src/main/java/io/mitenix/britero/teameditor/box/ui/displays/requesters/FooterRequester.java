/*
 * Handles requests for a Footer display by delegating them to TemplateRequester, but only once a
 * Footer display is found; without one the request is ignored.
 */
package io.mitenix.britero.teameditor.box.ui.displays.requesters;

import io.mitenix.alexandria.exceptions.AlexandriaException;
import io.mitenix.alexandria.ui.displays.notifiers.DisplayNotifierProvider;
import io.mitenix.alexandria.ui.displays.requesters.TemplateRequester;
import io.mitenix.alexandria.ui.spark.UISparkManager;
import io.mitenix.britero.teameditor.box.ui.displays.templates.Footer;

public class FooterRequester extends TemplateRequester {

	public FooterRequester(UISparkManager manager, DisplayNotifierProvider notifierProvider) {
		super(manager, notifierProvider);
	}

	@Override
	public void execute() throws AlexandriaException {
		Footer display = display(); 
		
		if(display == null)
			return;
		
		// The operation name is read and its value discarded, so every operation reaches the base
		// class alike.
		operation();

		super.execute();
	}
}
