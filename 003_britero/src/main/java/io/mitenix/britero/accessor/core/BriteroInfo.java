package io.mitenix.britero.accessor.core;

/**
 * What a Britero federation says of itself.
 */
public interface BriteroInfo {
}
