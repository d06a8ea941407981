// Stand-in for io.mitenix.alexandria.ui.services.auth.exceptions.CouldNotObtainAccessToken (Alexandria UI).
package io.mitenix.alexandria.ui.services.auth.exceptions;

public class CouldNotObtainAccessToken extends Exception {

	public CouldNotObtainAccessToken(Throwable cause) {
		super(cause);
	}
}
