/*
 * Callbacks for a work's state changes: allocated, offered, released, completed or cancelled.
 */
package io.mitenix.britero.core.works;

import io.mitenix.britero.Work;

public interface WorkStateNotifier {

    void notifyAllocated(Work work);
    void notifyOffered(Work work);

    void notifyReleased(Work work);

    void notifyComplete(Work work);

    void notifyCancelled(Work work);

}
