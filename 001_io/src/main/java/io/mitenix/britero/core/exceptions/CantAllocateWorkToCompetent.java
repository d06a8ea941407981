/*
 * Raised when a work item cannot be allocated to a competent; it carries both names as plain
 * strings and reports them under the keys work and competent, alongside a fixed code and label.
 */
package io.mitenix.britero.core.exceptions;

import cotton.framework.core.Error;

import java.util.HashMap;
import java.util.Map;

public class CantAllocateWorkToCompetent extends Exception implements Error {
    private final String work;
    private final String competent;

    public CantAllocateWorkToCompetent(String work, String competent) {
        this.work = work;
        this.competent = competent;
    }

    @Override
    public String code() {
        return "err:cawtc";
    }

    @Override
    public String label() {
        return "cant allocate work to competent";
    }

    @Override
    public Map<String, String> parameters() {
        // The double-brace form creates an anonymous HashMap subclass on each call, so callers get
        // a fresh mutable map they can alter without affecting this error.
        return new HashMap<String, String>() {{
            put("work", work);
            put("competent", competent);
        }};
    }
}
