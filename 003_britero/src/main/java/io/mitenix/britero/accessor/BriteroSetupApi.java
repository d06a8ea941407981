/*
 * Declares setup-time calls to a Britero instance: validating a code and value pair, and opening a
 * Connection, either with defaults or to a given URL with a key. A Connection can be pinged, asked
 * for instance info, or asked for a user by a key and value, by a token, or by a key with a
 * parameter list.
 */
package io.mitenix.britero.accessor;

import io.mitenix.alexandria.ui.services.auth.Token;
import io.mitenix.alexandria.ui.services.auth.UserInfo;
import io.mitenix.britero.accessor.core.Britero;
import io.mitenix.britero.accessor.core.BriteroInfo;
import io.mitenix.britero.accessor.core.Parameter;
import io.mitenix.britero.accessor.core.exceptions.BriteroApiFailure;
import io.mitenix.britero.accessor.core.exceptions.CouldNotValidateSignature;

import java.net.URL;
import java.util.List;

public interface BriteroSetupApi {

	boolean validate(Britero britero, String code, String value) throws BriteroApiFailure, CouldNotValidateSignature;

	Connection connect(Britero britero);

	Connection connect(Britero britero, URL url, String key);


	interface Connection {

		boolean ping();

		BriteroInfo info() throws BriteroApiFailure;

		UserInfo user(String key, String value) throws BriteroApiFailure;

		UserInfo user(Token token) throws BriteroApiFailure;

		UserInfo user(String key, List<Parameter> auth) throws BriteroApiFailure;

	}

}
