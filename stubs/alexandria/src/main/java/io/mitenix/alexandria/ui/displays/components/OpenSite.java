// Stand-in for io.mitenix.alexandria.ui.displays.components.OpenSite (Alexandria UI): a link to another site, which
// the browser opens by itself.
package io.mitenix.alexandria.ui.displays.components;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.notifiers.OpenSiteNotifier;

import java.util.Map;

public class OpenSite<DN extends OpenSiteNotifier, B extends Box> extends Actionable<DN, B> {
	private String site;

	public OpenSite(B box) {
		super(box);
	}

	protected OpenSite _site(String site) {
		this.site = site;
		return this;
	}

	@Override
	public Map<String, Object> describe() {
		Map<String, Object> result = super.describe();
		result.put("site", site);
		return result;
	}
}
