// Stand-in for io.mitenix.alexandria.ui.services.auth.exceptions.CouldNotObtainAuthorizationUrl (Alexandria UI).
package io.mitenix.alexandria.ui.services.auth.exceptions;

public class CouldNotObtainAuthorizationUrl extends Exception {

	public CouldNotObtainAuthorizationUrl(Throwable cause) {
		super(cause);
	}
}
