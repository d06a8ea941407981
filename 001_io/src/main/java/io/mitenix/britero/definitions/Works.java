package io.mitenix.britero.definitions;

import io.mitenix.britero.signature.SignatureWork;

public class Works {

    /**
     * Always returns the same fixed label.
     */
    public static String signatureLabelGenerator(SignatureWork self) {
        return "título de la firma digital";
    }

}
