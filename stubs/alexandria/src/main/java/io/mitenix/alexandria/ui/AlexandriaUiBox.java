// Stand-in for io.mitenix.alexandria.ui.AlexandriaUiBox (Alexandria UI): a box with a web UI; it is told the soul of
// each connected browser client and translates the words its displays show.
package io.mitenix.alexandria.ui;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.DisplayRouteManager;
import io.mitenix.alexandria.ui.services.TranslatorService;

public abstract class AlexandriaUiBox extends Box {

	public void routeManager(DisplayRouteManager routeManager) {
	}

	public abstract void registerSoul(String clientId, Soul soul);

	public abstract void unRegisterSoul(String clientId);

	public abstract TranslatorService translatorService();
}
