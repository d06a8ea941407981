/*
 * Callbacks for a work's dialog fields: a value is modified, or a named file is added to or
 * removed from a field.
 */
package io.mitenix.britero.core.works;

import io.mitenix.britero.Work;

import java.net.URL;

public interface WorkDialogNotifier {

    void fieldModified(Work work, String caption, String value);

    void fieldFileAdded(Work work, String caption, String name, URL url);

    void fieldFileRemoved(Work work, String caption, String name);

}
