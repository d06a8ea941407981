/*
 * Callback invoked when a work's document has been signed.
 */
package io.mitenix.britero.core.works;

import io.mitenix.britero.Work;

public interface WorkDocumentNotifier {

    void documentSigned(Work work);

}
