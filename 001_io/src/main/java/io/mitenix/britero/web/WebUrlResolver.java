package io.mitenix.britero.web;

import io.mitenix.britero.Work;
import io.mitenix.britero.signature.SignatureWork;

import java.net.URL;

/**
 * Turns resources, signature documents and form attachments into URLs that web responses can
 * embed.
 */
public interface WebUrlResolver {
    String resourceUrl(URL resource);

    String resourceUrl(URL resource, String mimeType);

    String documentUrl(SignatureWork request, String document);

    String documentPreviewUrl(SignatureWork request);

    String attachmentUrl(Work request, String form, String attachment);
}
