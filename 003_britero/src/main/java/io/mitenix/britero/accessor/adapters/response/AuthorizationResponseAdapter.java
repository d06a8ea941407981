/*
 * Adapts a response JSON object to a String by returning its serialized JSON text unchanged.
 */
package io.mitenix.britero.accessor.adapters.response;

import com.google.gson.JsonObject;

public class AuthorizationResponseAdapter extends ObjectResponseAdapter<String> {

	@Override
	protected String adapt(JsonObject element) {
		return element.toString();
	}
}
