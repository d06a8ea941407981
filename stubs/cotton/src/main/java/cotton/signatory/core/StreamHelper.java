// Stand-in for cotton.signatory.core.StreamHelper (Cotton signatory library).
package cotton.signatory.core;

import java.io.Closeable;
import java.io.IOException;

public class StreamHelper {

	/**
	 * Closes quietly; a null stream is skipped.
	 */
	public static void close(Closeable stream) {
		if (stream == null) return;
		try {
			stream.close();
		} catch (IOException ignored) {
		}
	}
}
