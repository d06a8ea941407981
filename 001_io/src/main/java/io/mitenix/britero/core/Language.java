/*
 * A language, given by its code and the label shown for it.
 */
package io.mitenix.britero.core;

public interface Language {

    String code();

    String label();

}
