// Stand-in for io.mitenix.alexandria.ui.displays.components.Download (Alexandria UI): a button that gives a file, one
// of its options chosen. The file travels over HTTP (operation download on the display route, see TemplateRequester).
package io.mitenix.alexandria.ui.displays.components;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.events.DownloadEvent;
import io.mitenix.alexandria.ui.displays.events.DownloadListener;
import io.mitenix.alexandria.ui.displays.notifiers.DownloadNotifier;
import io.mitenix.alexandria.ui.spark.UIFile;

import java.util.List;
import java.util.Map;

public class Download<DN extends DownloadNotifier, B extends Box> extends Actionable<DN, B> {
	private List<String> options;
	private DownloadListener downloadListener;

	public Download(B box) {
		super(box);
	}

	public void onExecute(DownloadListener listener) {
		this.downloadListener = listener;
	}

	protected Download _options(List<String> options) {
		this.options = options;
		return this;
	}

	/**
	 * Null when there is no listener or the download is readonly.
	 */
	public UIFile download(String option) {
		return !readonly() && downloadListener != null ? downloadListener.accept(new DownloadEvent(this, option)) : null;
	}

	@Override
	public Map<String, Object> describe() {
		Map<String, Object> result = super.describe();
		result.put("options", options);
		return result;
	}
}
