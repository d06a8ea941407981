// Stand-in for io.mitenix.alexandria.ui.displays.requesters.TemplatePushRequester (Alexandria UI): hands an operation
// that came over /push to the display it names (owner and id) in the client's soul; an unknown display is ignored.
// display(client, message) is the template the message reaches: the owner of that display, or the display itself.
package io.mitenix.alexandria.ui.displays.requesters;

import io.mitenix.alexandria.ui.displays.Display;
import io.mitenix.alexandria.ui.services.push.UIClient;
import io.mitenix.alexandria.ui.services.push.UIMessage;

public class TemplatePushRequester implements DisplayPushRequester {

	@Override
	public void execute(UIClient client, UIMessage message) {
		Display display = target(client, message);
		if (display == null) return;
		display.dispatch(operation(message), data(message));
	}

	@SuppressWarnings("unchecked")
	public <D extends Display> D display(UIClient client, UIMessage message) {
		Display target = target(client, message);
		return (D) (target != null && target.owner() != null ? target.owner() : target);
	}

	private <D extends Display> D target(UIClient client, UIMessage message) {
		return client != null && client.soul() != null ? client.soul().displayWithId(message.owner(), message.display()) : null;
	}

	public String operation(UIMessage message) {
		return message.operation();
	}

	public String data(UIMessage message) {
		return message.value();
	}
}
