/*
 * Parameterless error for a failure while generating a form, described only by its code and label.
 */
package io.mitenix.britero.core.exceptions;

import cotton.framework.core.Error;

import java.util.HashMap;
import java.util.Map;

public class FormGenerateFailure extends Exception implements Error {

    @Override
    public String code() {
        return "err:fgf";
    }

    @Override
    public String label() {
        return "form generate failure";
    }

    @Override
    public Map<String, String> parameters() {
        // Anonymous empty HashMap subclass; callers receive an empty mutable map.
        return new HashMap<String, String>() {};
    }
}
