/*
 * Serializable pairing of an authentication name with a list of Parameter entries, read and set
 * through methods of the same names.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AuthenticationParameters implements Serializable {
    private String authentication = "";
    /**
     * The list starts empty. The getter returns the stored list itself, and the setter keeps the
     * caller's reference.
     */
    private List<Parameter> parameterList = new ArrayList<>();

    public String authentication() {
        return authentication;
    }

    public List<Parameter> parameterList() {
        return parameterList;
    }

    public AuthenticationParameters authentication(String authentication) {
        this.authentication = authentication;
        return this;
    }

    public AuthenticationParameters parameterList(List<Parameter> parameterList) {
        this.parameterList = parameterList;
        return this;
    }
}
