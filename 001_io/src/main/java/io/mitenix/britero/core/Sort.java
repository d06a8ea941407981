/*
 * Orders for agent and work lists; AgentList acts only on Label.
 */
package io.mitenix.britero.core;

public enum Sort {
    Label, Recent, Priority
}
