package io.mitenix.britero.accessor.core;

/**
 * A Britero user.
 */
public interface User {

	String username();
}
