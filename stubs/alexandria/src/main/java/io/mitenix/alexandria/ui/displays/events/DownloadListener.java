// Stand-in for io.mitenix.alexandria.ui.displays.events.DownloadListener (Alexandria UI): gives the file a download asks for.
package io.mitenix.alexandria.ui.displays.events;

import io.mitenix.alexandria.ui.spark.UIFile;

public interface DownloadListener {

	UIFile accept(DownloadEvent event);
}
