// Stand-in for io.mitenix.alexandria.ui.spark.resources.AuthenticateCallbackResource (Alexandria UI): where the
// federation sends the browser back after the login. The verifier (oauth_verifier, code or ticket, as the login's
// version says) buys the access token, the token the user; then the browser goes back to the page it asked for.
package io.mitenix.alexandria.ui.spark.resources;

import io.mitenix.alexandria.exceptions.AlexandriaException;
import io.mitenix.alexandria.exceptions.BadRequest;
import io.mitenix.alexandria.exceptions.Unauthorized;
import io.mitenix.alexandria.ui.displays.notifiers.DisplayNotifierProvider;
import io.mitenix.alexandria.ui.services.AuthService;
import io.mitenix.alexandria.ui.services.auth.Token;
import io.mitenix.alexandria.ui.services.auth.UserInfo;
import io.mitenix.alexandria.ui.services.push.UISession;
import io.mitenix.alexandria.ui.services.push.User;
import io.mitenix.alexandria.ui.spark.UISparkManager;

public class AuthenticateCallbackResource extends Resource {

	public AuthenticateCallbackResource(UISparkManager manager, DisplayNotifierProvider notifierProvider) {
		super(manager, notifierProvider);
	}

	@Override
	public void execute() throws AlexandriaException {
		UISession session = manager.currentSession();
		AuthService.Authentication authentication = session.authentication();
		if (authentication == null) throw new BadRequest("No login in progress");
		String verifier = manager.fromQuery(verifierName(authentication.version()));
		try {
			Token token = authentication.accessToken(() -> verifier);
			UserInfo info = manager.authService().me(token);
			session.login(token, new User(info.username(), info.fullName(), info.language()));
		} catch (Exception e) {
			throw new Unauthorized("Login failed: " + e.getMessage());
		}
		manager.redirect(session.returnUrl());
	}

	private static String verifierName(AuthService.Authentication.Version version) {
		if (version == AuthService.Authentication.Version.OAuth2) return "code";
		if (version == AuthService.Authentication.Version.CAS) return "ticket";
		return "oauth_verifier";
	}
}
