/*
 * Handles a pushed UIMessage for a PropertyViewer display, running the inherited operation and
 * data steps and then the base execute.
 */
package io.mitenix.britero.identityeditor.box.ui.displays.requesters;

import io.mitenix.alexandria.ui.displays.requesters.TemplatePushRequester;
import io.mitenix.alexandria.ui.services.push.UIClient;
import io.mitenix.alexandria.ui.services.push.UIMessage;
import io.mitenix.britero.identityeditor.box.ui.displays.templates.PropertyViewer;

public class PropertyViewerPushRequester extends TemplatePushRequester {

	@Override
	public void execute(UIClient client, UIMessage message) {
		PropertyViewer display = (PropertyViewer) display(client, message);
		// A null display returns before any step runs; a display of another type fails at the
		// cast.
		if (display == null) return;
		operation(message);
		data(message);
		super.execute(client, message);
	}

}
