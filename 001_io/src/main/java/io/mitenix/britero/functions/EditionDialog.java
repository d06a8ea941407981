/*
 * Returns a string built with the given WorkService through its single load method.
 */
package io.mitenix.britero.functions;

import io.mitenix.britero.services.WorkService;

public interface EditionDialog {
	String load(WorkService service);
}
