// Stand-in for io.mitenix.alexandria.ui.services.AuthService (Alexandria UI): the federation login service a UI
// app is given; its implementations are the accessors of 003_britero.
package io.mitenix.alexandria.ui.services;

import io.mitenix.alexandria.ui.services.auth.FederationInfo;
import io.mitenix.alexandria.ui.services.auth.Space;
import io.mitenix.alexandria.ui.services.auth.Token;
import io.mitenix.alexandria.ui.services.auth.UserInfo;
import io.mitenix.alexandria.ui.services.auth.Verifier;
import io.mitenix.alexandria.ui.services.auth.exceptions.CouldNotInvalidateAccessToken;
import io.mitenix.alexandria.ui.services.auth.exceptions.CouldNotObtainAccessToken;
import io.mitenix.alexandria.ui.services.auth.exceptions.CouldNotObtainAuthorizationUrl;
import io.mitenix.alexandria.ui.services.auth.exceptions.CouldNotObtainInfo;
import io.mitenix.alexandria.ui.services.auth.exceptions.CouldNotObtainRequestToken;
import io.mitenix.alexandria.ui.services.auth.exceptions.SpaceAuthCallbackUrlIsNull;

import java.net.URL;

public interface AuthService {

	URL url();

	Space space();

	Authentication authenticate() throws SpaceAuthCallbackUrlIsNull;

	boolean valid(Token token);

	FederationInfo info(Token token) throws CouldNotObtainInfo;

	UserInfo me(Token token) throws CouldNotObtainInfo;

	void logout(Token token);

	void addPushListener(Token token, FederationNotificationListener listener) throws CouldNotObtainInfo;

	interface Authentication {

		Token requestToken() throws CouldNotObtainRequestToken;

		URL authenticationUrl(Token requestToken) throws CouldNotObtainAuthorizationUrl;

		Token accessToken();

		Token accessToken(Verifier verifier) throws CouldNotObtainAccessToken;

		void invalidate() throws CouldNotInvalidateAccessToken;

		Version version();

		// Tells the login callback which query parameter carries the verifier: oauth_verifier, code or ticket.
		enum Version {
			OAuth1, OAuth2, CAS
		}
	}

	interface FederationNotificationListener {

		void userLoggedOut(UserInfo user);

		void userAdded(UserInfo user);
	}
}
