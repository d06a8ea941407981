/*
 * Creates an edition work: the dialog comes straight from the request field, the work gets an
 * edition facet, and no signature facet is added.
 */
package io.mitenix.britero.pandora.actions;

import io.mitenix.britero.Work;
import io.mitenix.pandora.exceptions.BadRequest;

public class RequestForEditionAction extends RequestAction {
	public String dialog;

	@Override
	protected String dialog() throws BadRequest {
		return dialog;
	}

	@Override
	protected void addEditionFacet(Work work) {
		work.asEdition();
	}

	@Override
	protected void addSignatureFacet(Work work) {
	}
}
