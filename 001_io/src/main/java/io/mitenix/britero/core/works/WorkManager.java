/*
 * Hands out the three notifiers for a work's dialog, document and state events.
 */
package io.mitenix.britero.core.works;

public interface WorkManager {

    WorkDialogNotifier dialog();

    WorkDocumentNotifier document();

    WorkStateNotifier state();

}
