package io.mitenix.britero.box.schemas;

import java.io.Serializable;

/**
 * One name/value pair of an authentication or an error, both defaulting to "", with fluent
 * setters.
 */
public class Parameter implements Serializable {
    /**
     * Both default to "" so reads give null only if a setter was passed null.
     */
    private String name = "";
    private String value = "";

    public String name() {
        return name;
    }

    public String value() {
        return value;
    }

    public Parameter name(String name) {
        this.name = name;
        return this;
    }

    public Parameter value(String value) {
        this.value = value;
        return this;
    }
}
