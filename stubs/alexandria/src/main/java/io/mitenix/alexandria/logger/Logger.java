// Stand-in for io.mitenix.alexandria.logger.Logger (Alexandria), over java.util.logging.
package io.mitenix.alexandria.logger;

import java.util.logging.Level;

public class Logger {
	private static final java.util.logging.Logger Log = java.util.logging.Logger.getLogger("alexandria");

	public static void error(Throwable throwable) {
		Log.log(Level.SEVERE, throwable.getMessage(), throwable);
	}

	public static void error(String message, Throwable throwable) {
		Log.log(Level.SEVERE, message, throwable);
	}

	public static void info(String message) {
		Log.info(message);
	}
}
