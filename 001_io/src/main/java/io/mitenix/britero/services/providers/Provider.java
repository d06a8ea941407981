package io.mitenix.britero.services.providers;

/**
 * The type providers are registered under in Britero.
 */
public interface Provider {
}
