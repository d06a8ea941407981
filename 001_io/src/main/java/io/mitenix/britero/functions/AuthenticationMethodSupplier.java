/*
 * Supplies an AuthenticationMethod on demand through a single no-argument load call.
 */
package io.mitenix.britero.functions;

import io.mitenix.britero.AuthenticationMethod;

public interface AuthenticationMethodSupplier {
	AuthenticationMethod load();
}
