/*
 * Error for a certificate that fails validation, reporting the certificate string as its only
 * parameter.
 */
package io.mitenix.britero.core.exceptions;

import cotton.framework.core.Error;

import java.util.HashMap;
import java.util.Map;

/**
 * Extends Throwable directly rather than Exception, so a catch of Exception will not intercept it;
 * callers must catch it by type or as Throwable.
 */
public class CertificateNotValid extends Throwable implements Error {
    private final String certificate;

    public CertificateNotValid(String certificate) {
        this.certificate = certificate;
    }

    @Override
    public String code() {
        return "err:certnv";
    }

    @Override
    public String label() {
        return "certificate not valid";
    }

    @Override
    public Map<String, String> parameters() {
        return new HashMap<String, String>() {{
            put("certificate", certificate);
        }};
    }
}
