// Stand-in for io.mitenix.alexandria.ui.services.auth.Token (Alexandria UI): a request or access token.
package io.mitenix.alexandria.ui.services.auth;

public interface Token {

	String id();
}
