/*
 * Serializable holder of one name string and one value string, both empty by default. Each has a
 * getter of the same name and a chainable setter that returns this.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;

public class AttributeList implements Serializable {
    private String name = "";
    private String value = "";

    public String name() {
        return name;
    }

    public String value() {
        return value;
    }

    public AttributeList name(String name) {
        this.name = name;
        return this;
    }

    public AttributeList value(String value) {
        this.value = value;
        return this;
    }
}
