/*
 * Error for a mail that could not be sent, carrying the sender and recipient strings and exposing
 * them as the from and to parameters with a fixed code and label.
 */
package io.mitenix.britero.core.exceptions;

import cotton.framework.core.Error;

import java.util.HashMap;
import java.util.Map;

public class CouldNotSendMail extends Exception implements Error{
    private final String from;
    private final String to;

    public CouldNotSendMail(String from, String to) {
        this.from = from;
        this.to = to;
    }

    @Override
    public String code() {
        return "err:cnsm";
    }

    @Override
    public String label() {
        return "could not send mail";
    }

    @Override
    public Map<String, String> parameters() {
        // Both values go into a new map on each call; a null sender or recipient is kept as a null
        // value.
        return new HashMap<String, String>() {{
            put("from", from);
            put("to", to);
        }};
    }
}
