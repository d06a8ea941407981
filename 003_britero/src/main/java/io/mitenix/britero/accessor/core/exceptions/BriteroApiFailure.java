/*
 * Checked exception that carries a caller-supplied reason and reports it through the Error
 * methods, with a fixed code and that reason as the label.
 */
package io.mitenix.britero.accessor.core.exceptions;

import io.mitenix.britero.accessor.core.Error;

import java.util.HashMap;
import java.util.Map;

public class BriteroApiFailure extends Exception implements Error {
	private String reason;

	public BriteroApiFailure(String reason) {
		// The reason is not passed to Exception, so getMessage() stays null and label() is the
		// only way to read it.
		this.reason = reason;
	}

	@Override
	public String code() {
		return "err:aaf";
	}

	@Override
	public String label() {
		return reason;
	}

	@Override
	public Map<String, String> parameters() {
		return new HashMap<>();
	}
}
