// Stand-in for io.mitenix.alexandria.ui.services.auth.exceptions.CouldNotObtainInfo (Alexandria UI).
package io.mitenix.alexandria.ui.services.auth.exceptions;

public class CouldNotObtainInfo extends Exception {

	public CouldNotObtainInfo(Throwable cause) {
		super(cause);
	}
}
