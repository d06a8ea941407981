// Stand-in for io.mitenix.alexandria.ui.spark.UIFile (Alexandria UI): a file a display hands to the browser.
package io.mitenix.alexandria.ui.spark;

import java.io.InputStream;

public interface UIFile {

	String label();

	InputStream content();
}
