/*
 * Serializable error description made of a code string, a label and a list of Parameter entries.
 * Each has a getter of the same name and a chainable setter.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BriteroError implements Serializable {
    /**
     * code is held as text, not a number. By default, a new error has an empty code, an empty
     * label and an empty parameter list.
     */
    private String code = "";
    private String label = "";
    private List<Parameter> parameterList = new ArrayList<>();

    public String code() {
        return code;
    }

    public String label() {
        return label;
    }

    public List<Parameter> parameterList() {
        return parameterList;
    }

    public BriteroError code(String code) {
        this.code = code;
        return this;
    }

    public BriteroError label(String label) {
        this.label = label;
        return this;
    }

    public BriteroError parameterList(List<Parameter> parameterList) {
        this.parameterList = parameterList;
        return this;
    }
}
