/*
 * Checked exception with no state for a failure to sign text, exposing a fixed code and label
 * through the Error methods.
 */
package io.mitenix.britero.accessor.core.exceptions;

import io.mitenix.britero.accessor.core.Error;

import java.util.HashMap;
import java.util.Map;

public class SignatureFailure extends Exception implements Error {

    public SignatureFailure() {
    }

    @Override
    public String code() {
        return "err:sf";
    }

    @Override
    public String label() {
        return "could not sign text";
    }

    @Override
    public Map<String, String> parameters() {
        // A new empty map is returned on each call, because this error has no parameters.
        return new HashMap<>();
    }
}
