/*
 * Counterpart to CouldNotPrepareWorkSignature for the stamping step, holding the work identifier
 * and returning it as the single work parameter.
 */
package io.mitenix.britero.core.exceptions;

import cotton.framework.core.Error;

import java.util.Collections;
import java.util.Map;

public class CouldNotStampWorkSignature extends Exception implements Error {
    private final String work;

    public CouldNotStampWorkSignature(String work) {
        this.work = work;
    }


    @Override
    public String code() {
        return "err:cnsws";
    }

    @Override
    public String label() {
        return "could not stamp work signature";
    }


    @Override
    public Map<String, String> parameters() {
        // Immutable one-entry map; a caller that tries to add keys gets
        // UnsupportedOperationException.
        return Collections.singletonMap("work", work);
    }
}
