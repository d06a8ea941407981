/*
 * Serializable name and label pair, both empty by default, read and set through methods of the
 * same names whose setters return this for chaining.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;

public class BusinessUnit implements Serializable {
    private String name = "";
    private String label = "";

    public String name() {
        return name;
    }

    public String label() {
        return label;
    }

    public BusinessUnit name(String name) {
        this.name = name;
        return this;
    }

    public BusinessUnit label(String label) {
        this.label = label;
        return this;
    }
}
