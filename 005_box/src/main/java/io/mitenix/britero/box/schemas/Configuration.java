package io.mitenix.britero.box.schemas;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Settings of an authentication method as name/value pairs. The list starts empty.
 */
public class Configuration implements Serializable {
    /**
     * Starts empty so a fresh object never yields null; the setter stores the list it is given,
     * not a copy.
     */
    private List<Parameter> parameterList = new ArrayList<>();

    public List<Parameter> parameterList() {
        return parameterList;
    }

    public Configuration parameterList(List<Parameter> parameterList) {
        this.parameterList = parameterList;
        return this;
    }
}
