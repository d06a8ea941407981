package io.mitenix.britero.core;

import io.mitenix.britero.Agent;

/**
 * An agent with the number of works it holds in each list.
 */
public interface Competent {

    Agent agent();

    /**
     * There is one long count for each list: allocated, offered and assignment.
     */
    long countAllocatedWorks();

    long countOfferedWorks();

    long countAssignmentWorks();

}
