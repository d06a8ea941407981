package io.mitenix.britero.accessor.core;

import java.util.Map;

/**
 * What a failure reports: a fixed code, a readable label and its parameters.
 */
public interface Error {

	/**
	 * Stays fixed for a kind of failure, so match on this rather than on the label.
	 */
	String code();

	String label();

	Map<String, String> parameters();
}
