// Stand-in for io.mitenix.alexandria.ui.services.auth.exceptions.CouldNotInvalidateAccessToken (Alexandria UI).
package io.mitenix.alexandria.ui.services.auth.exceptions;

public class CouldNotInvalidateAccessToken extends Exception {

	public CouldNotInvalidateAccessToken(Throwable cause) {
		super(cause);
	}
}
