/*
 * Serializable description of an authentication option: name, label, icon, two flags and a nested
 * Configuration. Each is read and set through a method of the same name, and the setters return
 * this.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;

public class Authentication implements Serializable {
    private String name = "";
    private String label = "";
    private String icon = "";
    /**
     * register and remember default to true. Because they are boxed Booleans, a setter can also
     * make them null.
     */
    private Boolean register = true;
    private Boolean remember = true;
    /**
     * configuration has no default, so configuration() returns null until one is set.
     */
    private Configuration configuration;

    public String name() {
        return name;
    }

    public String label() {
        return label;
    }

    public String icon() {
        return icon;
    }

    public Boolean register() {
        return register;
    }

    public Boolean remember() {
        return remember;
    }

    public Configuration configuration() {
        return configuration;
    }

    public Authentication name(String name) {
        this.name = name;
        return this;
    }

    public Authentication label(String label) {
        this.label = label;
        return this;
    }

    public Authentication icon(String icon) {
        this.icon = icon;
        return this;
    }

    public Authentication register(Boolean register) {
        this.register = register;
        return this;
    }

    public Authentication remember(Boolean remember) {
        this.remember = remember;
        return this;
    }

    public Authentication configuration(Configuration configuration) {
        this.configuration = configuration;
        return this;
    }
}
