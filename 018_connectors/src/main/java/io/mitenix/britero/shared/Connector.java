package io.mitenix.britero.shared;

/**
 * Common base of the federation connectors; implementations are handed in by their callers.
 */
public interface Connector {
}
