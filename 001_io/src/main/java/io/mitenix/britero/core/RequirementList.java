/*
 * Holds a copy of the requirements it is built with. items returns that copy itself, not a new
 * one, so changes made through it show in size.
 */
package io.mitenix.britero.core;

import io.mitenix.britero.Requirement;

import java.util.ArrayList;
import java.util.List;

public class RequirementList<R extends Requirement> {
    private final List<R> items;

    public RequirementList(List<R> items) {
        this.items = new ArrayList<>(items);
    }

    public List<R> items() {
        return items;
    }

    public int size() {
        return items.size();
    }
}
