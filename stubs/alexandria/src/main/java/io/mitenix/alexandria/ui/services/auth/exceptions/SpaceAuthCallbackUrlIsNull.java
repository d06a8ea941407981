// Stand-in for io.mitenix.alexandria.ui.services.auth.exceptions.SpaceAuthCallbackUrlIsNull (Alexandria UI).
package io.mitenix.alexandria.ui.services.auth.exceptions;

public class SpaceAuthCallbackUrlIsNull extends Exception {

	public SpaceAuthCallbackUrlIsNull() {
		super("Space auth callback url is null");
	}
}
