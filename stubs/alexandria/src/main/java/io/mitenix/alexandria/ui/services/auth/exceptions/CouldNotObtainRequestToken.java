// Stand-in for io.mitenix.alexandria.ui.services.auth.exceptions.CouldNotObtainRequestToken (Alexandria UI).
package io.mitenix.alexandria.ui.services.auth.exceptions;

public class CouldNotObtainRequestToken extends Exception {

	public CouldNotObtainRequestToken(Throwable cause) {
		super(cause);
	}
}
