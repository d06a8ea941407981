package io.mitenix.britero.definitions;

import io.mitenix.britero.Work;
import io.mitenix.britero.signature.SignatureWork;

public class Works {

    /**
     * Always returns the same fixed label, whatever the work's allocation.
     */
    public static String signatureLabelGenerator(SignatureWork self) {
        Work work = self.as(Work.class);
        work.asAllocated().allocatedTo();
        return "título de la firma digital";
    }

}
