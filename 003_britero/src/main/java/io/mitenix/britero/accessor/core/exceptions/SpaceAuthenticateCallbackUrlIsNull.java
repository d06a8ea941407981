/*
 * Checked exception with no state for a null space authenticate callback url, so its code, label
 * and empty parameters never vary.
 */
package io.mitenix.britero.accessor.core.exceptions;

import io.mitenix.britero.accessor.core.Error;

import java.util.HashMap;
import java.util.Map;

public class SpaceAuthenticateCallbackUrlIsNull extends Exception implements Error {
	/**
	 * This no-argument constructor leaves getMessage() null, so the text comes only from label().
	 */
	public SpaceAuthenticateCallbackUrlIsNull() {

	}

	@Override
	public String code() {
		return "err:sacun";
	}

	@Override
	public String label() {
		return "Space authenticate callback url cannot be null";
	}

	@Override
	public Map<String, String> parameters() {
		return new HashMap<>();
	}
}
