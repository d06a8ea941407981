/*
 * Checked exception with no state for a failed signature check, so its code, label and parameters
 * are all fixed.
 */
package io.mitenix.britero.accessor.core.exceptions;

import io.mitenix.britero.accessor.core.Error;

import java.util.HashMap;
import java.util.Map;

public class CouldNotValidateSignature extends Exception implements Error {
	public CouldNotValidateSignature() {
	}

	@Override
	public String code() {
		return "err:cnvs";
	}

	@Override
	public String label() {
		return "Could not validate signature";
	}

	@Override
	public Map<String, String> parameters() {
		// A fresh empty map is built on each call, so entries a caller adds never show up in later
		// results.
		return new HashMap<>();
	}
}
