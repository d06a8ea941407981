/*
 * Serializable pair of a label and a file string, both starting empty, with getters of the same
 * names and chainable setters.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;

public class Attachment implements Serializable {
    private String label = "";
    private String file = "";

    public String label() {
        return label;
    }

    public String file() {
        return file;
    }

    public Attachment label(String label) {
        this.label = label;
        return this;
    }

    public Attachment file(String file) {
        this.file = file;
        return this;
    }
}
