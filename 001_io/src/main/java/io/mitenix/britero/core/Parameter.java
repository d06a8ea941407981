/*
 * A named string value, as carried in request parameter lists.
 */
package io.mitenix.britero.core;

public interface Parameter {

    String name();

    String value();

}
