/*
 * Callback that acts on a Work through build and returns nothing.
 */
package io.mitenix.britero.functions;

import io.mitenix.britero.Work;

@FunctionalInterface
public interface WorkAction {
	void build(Work work);
}
