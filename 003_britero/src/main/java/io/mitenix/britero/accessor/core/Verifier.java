package io.mitenix.britero.accessor.core;

/**
 * The OAuth verifier that ends a login.
 */
public interface Verifier {
}
