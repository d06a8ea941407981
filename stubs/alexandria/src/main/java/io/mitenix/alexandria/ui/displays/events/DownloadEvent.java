// Stand-in for io.mitenix.alexandria.ui.displays.events.DownloadEvent (Alexandria UI): a download and the option the
// user chose.
package io.mitenix.alexandria.ui.displays.events;

import io.mitenix.alexandria.ui.displays.Display;

public class DownloadEvent extends Event {
	private final String option;

	public DownloadEvent(Display sender, String option) {
		super(sender);
		this.option = option;
	}

	public String option() {
		return option;
	}
}
