/*
 * Declares what a client can do against a given Britero instance: start authentication, check a
 * token, fetch instance and user info, log out, and subscribe to push events. Authentication runs
 * in stages. authenticate gives an Authenticating, and that together with a Space gives an
 * Authentication. The Authentication hands out a request token, then an authentication URL for
 * that token, then an access token in exchange for a verifier.
 */
package io.mitenix.britero.accessor;

import io.mitenix.alexandria.ui.services.auth.Token;
import io.mitenix.alexandria.ui.services.auth.UserInfo;
import io.mitenix.alexandria.ui.services.auth.exceptions.CouldNotObtainAccessToken;
import io.mitenix.alexandria.ui.services.auth.exceptions.CouldNotObtainAuthorizationUrl;
import io.mitenix.alexandria.ui.services.auth.exceptions.CouldNotObtainRequestToken;
import io.mitenix.britero.accessor.core.Britero;
import io.mitenix.britero.accessor.core.BriteroInfo;
import io.mitenix.britero.accessor.core.Space;
import io.mitenix.britero.accessor.core.Verifier;
import io.mitenix.britero.accessor.core.exceptions.BriteroApiFailure;
import io.mitenix.britero.accessor.core.exceptions.SpaceAuthenticateCallbackUrlIsNull;

import java.net.URL;

public interface BriteroApi {

	Authenticating authenticate(Britero britero);

	boolean valid(Britero britero, Token token) throws BriteroApiFailure;

	BriteroInfo info(Britero britero, Token token) throws BriteroApiFailure;

	UserInfo me(Britero britero, Token token) throws BriteroApiFailure;

	void logout(Britero britero, Token token) throws BriteroApiFailure;

	void addPushListener(Britero britero, Token token, BriteroPushListener listener) throws BriteroApiFailure;


	interface Authenticating {

		Authentication with(Space space) throws SpaceAuthenticateCallbackUrlIsNull;


		interface Authentication {

			Token requestToken() throws CouldNotObtainRequestToken;

			/**
			 * Takes the token returned by requestToken, so requestToken has to be called first.
			 */
			URL authenticationUrl(Token requestToken) throws CouldNotObtainAuthorizationUrl;

			Token accessToken();

			Token accessToken(Verifier verifier) throws CouldNotObtainAccessToken;

			/**
			 * Ends the authentication; failures surface as BriteroApiFailure.
			 */
			void invalidate() throws BriteroApiFailure;
		}
	}


	/**
	 * Receives the user events subscribed to through addPushListener.
	 */
	interface BriteroPushListener {

		void userLoggedOut(UserInfo user);

		void userAdded(UserInfo user);
	}
}
