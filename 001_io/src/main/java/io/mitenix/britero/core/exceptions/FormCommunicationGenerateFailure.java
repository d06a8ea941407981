/*
 * Parameterless error for a failure while generating a form communication; only the code and label
 * describe it.
 */
package io.mitenix.britero.core.exceptions;

import cotton.framework.core.Error;

import java.util.HashMap;
import java.util.Map;

public class FormCommunicationGenerateFailure extends Exception implements Error {

    @Override
    public String code() {
        return "err:fcgf";
    }

    @Override
    public String label() {
        return "form communication generate failure";
    }

    @Override
    public Map<String, String> parameters() {
        // The empty braces make an anonymous HashMap subclass, which still behaves as an empty
        // mutable map.
        return new HashMap<String, String>() {};
    }
}
