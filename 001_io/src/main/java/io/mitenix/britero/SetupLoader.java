/*
 * Declares one parameterless, void load operation for implementers to supply.
 */
package io.mitenix.britero;

public interface SetupLoader {

	void load();
}
