/*
 * Creates a signature work with an empty input dialog and no edition facet; the document to sign
 * is fetched from a URL and registered with WorkService under signatureId.
 */
package io.mitenix.britero.pandora.actions;

import io.mitenix.britero.Work;
import io.mitenix.britero.core.exceptions.WorkIsNotSignatureRequest;
import io.mitenix.britero.services.WorkService;
import io.mitenix.pandora.exceptions.BadRequest;
import io.mitenix.pandora.exceptions.Conflict;

import java.io.InputStream;

public class RequestForSignatureAction extends RequestAction {
    public String signatureId;
	public String document;

	@Override
	protected String dialog() throws BadRequest, Conflict {
		return "";
	}

	@Override
	protected void addEditionFacet(Work work) {

	}

	@Override
	protected void addSignatureFacet(Work work) throws BadRequest, Conflict {
        // Runs inside registerWork before the work is registered; an unreachable URL becomes
        // BadRequest and a work the service rejects becomes Conflict.
        InputStream document = loadFile(this.document);
        if (document == null) throw new BadRequest("document to sign not found");
        try {
            platform().service(WorkService.class).registerSignatureDocument(work, signatureId, document);
        } catch (WorkIsNotSignatureRequest error) {
            throw new Conflict("work is not in a valid state");
        }
    }
}
