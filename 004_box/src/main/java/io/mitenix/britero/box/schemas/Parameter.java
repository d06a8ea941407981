package io.mitenix.britero.box.schemas;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One name/value pair of an authentication (e.g. username, password). Setters return this for
 * chaining.
 */
public class Parameter implements Serializable {

    /**
     * JSON names are pinned, so renaming the fields does not change the wire format; both fields
     * stay null until set.
     */
    @SerializedName("name")
    private String name;
    @SerializedName("value")
    private String value;

    public String name() {
        return this.name;
    }

    public String value() {
        return this.value;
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
