package io.mitenix.britero.accessor.core;

/**
 * The Britero server an accessor talks to.
 */
public interface Britero {
}
