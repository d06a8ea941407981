/*
 * Reports a failed file upload for one field of a form, recording the form, the field and a label,
 * each returned under its own key beside a fixed code and label.
 */
package io.mitenix.britero.core.exceptions;

import cotton.framework.core.Error;

import java.util.HashMap;
import java.util.Map;

public class CouldNotUploadFormFieldFile extends Exception implements Error {
    private final String form;
    private final String field;
    /**
     * This field is the caller-supplied label that goes into parameters; label() below returns the
     * fixed description instead, so the two are distinct values.
     */
    private final String label;

    public CouldNotUploadFormFieldFile(String form, String field, String label) {
        this.form = form;
        this.field = field;
        this.label = label;
    }

    @Override
    public String code() {
        return "err:cnufff";
    }

    @Override
    public String label() {
        return "could not upload form field file";
    }

    @Override
    public Map<String, String> parameters() {
        return new HashMap<String, String>() {{
            put("form", form);
            put("field", field);
            put("label", label);
        }};
    }
}
