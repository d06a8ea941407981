/*
 * Handles a pushed UIMessage for a TeamEditor display, running the inherited operation and data
 * steps and then the base execute.
 */
package io.mitenix.britero.identityeditor.box.ui.displays.requesters;

import io.mitenix.alexandria.ui.displays.requesters.TemplatePushRequester;
import io.mitenix.alexandria.ui.services.push.UIClient;
import io.mitenix.alexandria.ui.services.push.UIMessage;
import io.mitenix.britero.identityeditor.box.ui.displays.templates.TeamEditor;

public class TeamEditorPushRequester extends TemplatePushRequester {

	@Override
	public void execute(UIClient client, UIMessage message) {
		TeamEditor display = (TeamEditor) display(client, message);
		// A null display returns before any step runs; another display type fails at the cast.
		if (display == null) return;
		operation(message);
		data(message);
		super.execute(client, message);
	}

}
