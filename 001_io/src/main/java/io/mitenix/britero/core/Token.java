/*
 * A token known only by its id; build wraps a given id in a lambda.
 */
package io.mitenix.britero.core;

@FunctionalInterface
public interface Token {

    String id();

    static Token build(String id) {
        return () -> id;
    }

}
