package io.mitenix.britero.actions.forms.alpaca;

import cotton.framework.displays.MessageCarrier;
import cotton.framework.services.ServiceSupplier;

import io.mitenix.britero.Work;
import io.mitenix.britero.actions.BriteroAction;

public abstract class AlpacaAction extends BriteroAction {
	/**
	 * The three patterns take work name, field and file id in that order; get and delete share
	 * one path, so the HTTP method tells them apart.
	 */
	protected final String GetFileUrlPattern = "/work/%s/field/%s/file/%s";
	protected final String GetFileThumbnailUrlPattern = "/work/%s/field/%s/file/%s/thumb";
	protected final String DeleteFileUrlPattern = "/work/%s/field/%s/file/%s";

	public AlpacaAction(ServiceSupplier serviceSupplier, MessageCarrier carrier) {
		super(serviceSupplier, carrier);
	}

	/**
	 * Shared input for every file action on a form field; name is the id of the single file the
	 * get, thumbnail and remove actions act on.
	 */
	public interface Input extends BriteroAction.Input {
		Work work();

		String field();

		String name();
	}
}
