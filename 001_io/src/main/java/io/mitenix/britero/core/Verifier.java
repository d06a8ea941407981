/*
 * A verifier known only by its value; build wraps a given value in a lambda.
 */
package io.mitenix.britero.core;

@FunctionalInterface
public interface Verifier {

    String value();

    static Verifier build(String value) {
        return () -> value;
    }

}
