/*
 * Serializable holder of a label and a list of Instance entries, with getters of the same names
 * and chainable setters.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AuthorizationType implements Serializable {
    private String label = "";
    /**
     * The list starts empty. The getter and setter share the list reference rather than copying
     * it.
     */
    private List<Instance> instanceList = new ArrayList<>();

    public String label() {
        return label;
    }

    public List<Instance> instanceList() {
        return instanceList;
    }

    public AuthorizationType label(String label) {
        this.label = label;
        return this;
    }

    public AuthorizationType instanceList(List<Instance> instanceList) {
        this.instanceList = instanceList;
        return this;
    }
}
