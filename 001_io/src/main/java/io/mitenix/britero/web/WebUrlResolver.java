/*
 * Contract for turning resources, signed documents and their previews, and work attachments into
 * URL strings for web clients.
 */
package io.mitenix.britero.web;

import io.mitenix.britero.Work;
import io.mitenix.britero.signature.SignatureWork;

import java.net.URL;

public interface WebUrlResolver {
    String resourceUrl(URL resource);

    String resourceUrl(URL resource, String label);

    String documentUrl(SignatureWork work, String label);

    String documentPreviewUrl(SignatureWork work);

    String attachmentUrl(Work work, String id, String label);
}
