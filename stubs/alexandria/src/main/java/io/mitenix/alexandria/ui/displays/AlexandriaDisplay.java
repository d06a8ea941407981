// Stand-in for io.mitenix.alexandria.ui.displays.AlexandriaDisplay (Alexandria UI): a display that knows the session's
// user and language and translates its words through the box.
package io.mitenix.alexandria.ui.displays;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.AlexandriaUiBox;
import io.mitenix.alexandria.ui.displays.notifiers.DisplayNotifier;
import io.mitenix.alexandria.ui.services.push.User;

public class AlexandriaDisplay<N extends DisplayNotifier, B extends Box> extends Display<N, B> {

	public AlexandriaDisplay(B box) {
		super(box);
	}

	public User user() {
		return session() != null ? session().user() : null;
	}

	public String username() {
		return user() != null ? user().username() : null;
	}

	public String language() {
		return session() != null ? session().discoverLanguage() : "en";
	}

	public String translate(String word) {
		return ((AlexandriaUiBox) box()).translatorService().translate(word, language());
	}
}
