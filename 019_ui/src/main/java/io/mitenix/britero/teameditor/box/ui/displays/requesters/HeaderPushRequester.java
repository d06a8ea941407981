/*
 * Dispatches a pushed message to the Header display it targets, and does nothing when that display
 * can't be resolved.
 */
package io.mitenix.britero.teameditor.box.ui.displays.requesters;

import io.mitenix.alexandria.ui.displays.requesters.TemplatePushRequester;
import io.mitenix.alexandria.ui.services.push.UIClient;
import io.mitenix.alexandria.ui.services.push.UIMessage;
import io.mitenix.britero.teameditor.box.ui.displays.templates.Header;

public class HeaderPushRequester extends TemplatePushRequester {

	@Override
	public void execute(UIClient client, UIMessage message) {
		Header display = display(client, message); 
		
		if(display == null)
			return;
		
		// Runs only for a resolved display and before super.execute, so the base handling comes
		// last.
		operation(message);
		data(message);

		super.execute(client, message);
	}
}
