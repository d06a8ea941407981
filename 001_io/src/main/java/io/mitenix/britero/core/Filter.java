/*
 * A filter given by its code and a list of string values.
 */
package io.mitenix.britero.core;

import java.util.List;

public interface Filter {

    String code();

    List<String> values();

}
