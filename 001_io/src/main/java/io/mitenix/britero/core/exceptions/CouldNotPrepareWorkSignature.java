/*
 * Raised when the signature for a work item cannot be prepared; the work identifier is kept and
 * exposed as the sole parameter under key work.
 */
package io.mitenix.britero.core.exceptions;

import cotton.framework.core.Error;

import java.util.Collections;
import java.util.Map;

public class CouldNotPrepareWorkSignature extends Exception implements Error{
    private final String work;

    public CouldNotPrepareWorkSignature(String work) {
        this.work = work;
    }


    @Override
    public String code() {
        return "err:cnpws";
    }

    @Override
    public String label() {
        return "could not prepare work signature";
    }


    @Override
    public Map<String, String> parameters() {
        // singletonMap returns an immutable one-entry map, unlike the mutable HashMap used by
        // errors such as CouldNotSendMail.
        return Collections.singletonMap("work", work);
    }
}
