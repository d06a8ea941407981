package io.mitenix.britero.accessor.core;

/**
 * A name and value sent with a request, such as a login field.
 */
public interface Parameter {
}
