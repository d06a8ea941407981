package io.mitenix.britero.pandora.actions;

import io.mitenix.britero.Work;
import io.mitenix.britero.pandora.schemas.RequirementList;
import io.mitenix.britero.pandora.schemas.TraceList;
import io.mitenix.pandora.Box;
import io.mitenix.pandora.exceptions.BadRequest;

public class RequestForEditionAction extends RequestAction {
	public Box box;
	public TraceList traces;
	public RequirementList requirements;
	public String dialog;
	public String description;
	public String label;
	public String token;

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
