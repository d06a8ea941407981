package io.mitenix.britero.accessor.core;

/**
 * A mobile device registered for a user.
 */
public interface Device {

	String id();

	User user();
}
