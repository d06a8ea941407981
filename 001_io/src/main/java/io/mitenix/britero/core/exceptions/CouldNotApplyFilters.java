/*
 * Parameterless error raised when filters cannot be applied; it carries only a fixed code and
 * label.
 */
package io.mitenix.britero.core.exceptions;

import cotton.framework.core.Error;

import java.util.Collections;
import java.util.Map;

public class CouldNotApplyFilters extends Exception implements Error{
    @Override
    public String code() {
        return "err:cnaf";
    }

    @Override
    public String label() {
        return "could not apply filters";
    }

    @Override
    public Map<String, String> parameters() {
        // The empty map is immutable, so callers cannot add keys to it.
        return Collections.emptyMap();
    }
}
