package io.mitenix.britero.accessor.core;

/**
 * The client application being authenticated.
 */
public interface Space {
}
