// Stand-in for io.mitenix.alexandria.ui.displays.ProxyDisplay (Alexandria UI): a display of another UI app (a unit)
// shown inside this one. refresh() asks the unit to personify it in the soul of the same browser client, which is
// connected to both apps, under this display's id plus "_".
package io.mitenix.alexandria.ui.displays;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.logger.Logger;
import io.mitenix.alexandria.restaccessor.core.RestAccessor;
import io.mitenix.alexandria.restaccessor.exceptions.RestfulFailure;
import io.mitenix.alexandria.ui.Soul;
import io.mitenix.alexandria.ui.displays.notifiers.ProxyDisplayNotifier;
import io.mitenix.alexandria.ui.services.push.UISession;
import io.mitenix.alexandria.ui.spark.pages.Unit;

import java.util.HashMap;
import java.util.Map;

public class ProxyDisplay<DN extends ProxyDisplayNotifier> extends Display<DN, Box> {
	private final String type;
	private final Unit unit;
	private final String path;

	public ProxyDisplay(String type, Unit unit, String path) {
		super(null);
		this.type = type;
		this.unit = unit;
		this.path = path;
	}

	/**
	 * The older form, which is given the session at once.
	 */
	public ProxyDisplay(String type, UISession session, Unit unit, String path) {
		this(type, unit, path);
		inject(session);
	}

	@Override
	public void refresh() {
		Soul soul = soul();
		Map<String, String> parameters = new HashMap<>();
		parameters.put("client", soul != null && soul.client() != null ? soul.client().id() : null);
		parameters.put("session", session() != null ? session().id() : null);
		parameters.put("language", session() != null ? session().discoverLanguage() : "en");
		parameters.put("token", session() != null && session().token() != null ? session().token().id() : null);
		parameters.put("personifiedDisplay", id() + "_");
		try {
			new RestAccessor().post(unit.url(), path + "/" + id() + "/personify", parameters);
		} catch (RestfulFailure e) {
			Logger.error(e);
		}
	}

	@Override
	public Map<String, Object> describe() {
		Map<String, Object> result = super.describe();
		result.put("proxy", type);
		return result;
	}
}
