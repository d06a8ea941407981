// Stand-in for io.mitenix.alexandria.ui.displays.requesters.DisplayPushRequester (Alexandria UI): runs the operations
// that arrive over /push on one channel.
package io.mitenix.alexandria.ui.displays.requesters;

import io.mitenix.alexandria.ui.services.push.UIClient;
import io.mitenix.alexandria.ui.services.push.UIMessage;

public interface DisplayPushRequester {

	void execute(UIClient client, UIMessage message);
}
