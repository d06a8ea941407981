/*
 * Reports a failed attempt to attach something to a work item, keeping the work name and the
 * attachment identifier as strings and returning them under the keys name and attachment.
 */
package io.mitenix.britero.core.exceptions;

import cotton.framework.core.Error;

import java.util.HashMap;
import java.util.Map;

public class CouldNotAddAttachmentToWork extends Exception implements Error {
    private final String name;
    private final String attachment;

    public CouldNotAddAttachmentToWork(String name, String attachment) {
        this.name = name;
        this.attachment = attachment;
    }

    @Override
    public String code() {
        return "err:cnaatw";
    }

    @Override
    public String label() {
        return "could not add attachment to work";
    }

    @Override
    public Map<String, String> parameters() {
        // The map is built fresh on each call; null fields are stored as null values, since
        // HashMap accepts them.
        return new HashMap<String, String>() {{
            put("name", name);
            put("attachment", attachment);
        }};
    }
}
