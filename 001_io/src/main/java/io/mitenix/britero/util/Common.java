/*
 * Shares one java.util.logging Logger, named io.mitenix.britero, through log().
 */
package io.mitenix.britero.util;

import java.util.logging.Logger;

public class Common {
	private static final Logger logger = Logger.getLogger("io.mitenix.britero");

	public static Logger log() {
		return logger;
	}
}
