/*
 * Turns a JSON string into a Token whose single method returns that string, read from the element
 * at each call.
 */
package io.mitenix.britero.web.adapters.request;

import com.google.gson.JsonElement;

import io.mitenix.britero.core.Token;
import io.mitenix.britero.web.adapters.RequestAdapter;

public class TokenRequestAdapter extends RequestAdapter<Token> {

    @Override
    protected Token adaptObject(JsonElement jsonElement) {
        return () -> jsonElement.getAsString();
    }

}
