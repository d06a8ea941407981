/*
 * Shared base for the screens shown before sign-in, where each subclass fixes a Dialog scope and
 * calls setAuthentication(authentication, scope). That method stores the choice, asks
 * AuthenticationService for the dialog of that scope and sends both together; the class also sends
 * redirects and reads the client's language.
 */
package io.mitenix.britero.displays.login;

import cotton.framework.displays.ClientProvider;
import cotton.framework.displays.Display;
import cotton.framework.displays.DisplayRepository;
import cotton.framework.displays.MessageCarrier;
import cotton.framework.services.BrowserService;

import io.mitenix.britero.core.Authentication;
import io.mitenix.britero.core.Dialog;
import io.mitenix.britero.services.AuthenticationService;

import java.net.URL;
import java.util.HashMap;

public abstract class NotLoggedDisplay extends Display {
	private Authentication authentication;
	private Dialog.Scope scope;

	public NotLoggedDisplay(MessageCarrier carrier, DisplayRepository repository, ClientProvider clientProvider) {
		super(carrier, repository, clientProvider);

	}

	protected void setAuthentication(Authentication authentication, Dialog.Scope scope) {
		this.authentication = authentication;
		this.scope = scope;
		// Both fields are stored before this check, so a null authentication replaces the previous
		// choice but sends nothing.
		if (this.authentication == null) return;
		AuthenticationService service = serviceSupplier.service(AuthenticationService.class);
		Dialog dialog = service.dialog(authentication, scope);
		// No message is sent when the service has no dialog for this authentication and scope.
		if (dialog == null) return;
		carryWithId("authentication", new HashMap<String, Object>() {{
			put("authentication", authentication);
			put("dialog", dialog);
		}});
	}

	public abstract void setAuthentication(Authentication authentication);

	public void redirectToSpace(URL space) {
		carryWithId("redirectToSpace", new HashMap<String, Object>() {{
			// Only the URL's string form is sent; space must not be null, since toString is called
			// on it.
			put("url", space.toString());
		}});
	}

	protected String language() {
		// Reads the current client's language from BrowserService on every call; nothing is kept.
		return serviceSupplier.service(BrowserService.class).currentClient().language();
	}

}
