/*
 * Raised when a page with a given name cannot be found; the name is returned under key name next
 * to a fixed code and label.
 */
package io.mitenix.britero.core.exceptions;

import cotton.framework.core.Error;

import java.util.HashMap;
import java.util.Map;

public class PageNotFound extends Exception implements Error {
    private final String name;

    public PageNotFound(String name) {
        this.name = name;
    }

    @Override
    public String code() {
        return "err:pnf";
    }

    @Override
    public String label() {
        return "page not found";
    }

    @Override
    public Map<String, String> parameters() {
        // A fresh mutable map is built on each call from the stored name.
        return new HashMap<String, String>() {{
            put("name", name);
        }};
    }
}
