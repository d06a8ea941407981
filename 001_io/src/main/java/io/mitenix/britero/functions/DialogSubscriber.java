/*
 * Callback that receives a map of string keys to string values through execute.
 */
package io.mitenix.britero.functions;

import java.util.Map;

@FunctionalInterface
public interface DialogSubscriber {
	void execute(Map<String, String> value);
}
