/*
 * Raised when a form lacks a communication of a given type. It keeps the Form and the
 * Form.Communication.Type, and it reports the form's validation code and the type's string form.
 */
package io.mitenix.britero.core.exceptions;

import cotton.framework.core.Error;
import io.mitenix.britero.core.Form;

import java.util.HashMap;
import java.util.Map;

public class FormCommunicationNotFound extends Exception implements Error {
    private Form form;
    private Form.Communication.Type communicationType;

    public FormCommunicationNotFound(Form form, Form.Communication.Type communicationType) {
        this.form = form;
        this.communicationType = communicationType;
    }

    @Override
    public String code() {
        return "err:fcnf";
    }

    @Override
    public String label() {
        return "form communication not found";
    }

    @Override
    public Map<String, String> parameters() {
        // Both values are read when parameters is called, so they reflect the form's validation
        // code at that time; the type is rendered with toString.
        return new HashMap<String, String>() {{
            put("validationCode", form.validationCode());
            put("communication", communicationType.toString());
        }};
    }
}
