/*
 * Error for a missing work trace attachment. Unlike the work errors, it extends Exception directly
 * and keeps the attachment id, which it reports as the only entry of its parameters map.
 */
package io.mitenix.britero.core.exceptions;

import cotton.framework.core.Error;

import java.util.HashMap;
import java.util.Map;

public class WorkTraceAttachmentNotFound extends Exception implements Error {

    private final String id;

    public WorkTraceAttachmentNotFound(String id) {
        this.id = id;
    }

    @Override
    public String code() {
        return "err:wtanf";
    }

    @Override
    public String label() {
        return "cant find attachment";
    }

    @Override
    public Map<String, String> parameters() {
        return new HashMap<>() {{
            put("id", id);
        }};
    }

}
