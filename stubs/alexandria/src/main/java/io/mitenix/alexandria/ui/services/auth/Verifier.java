// Stand-in for io.mitenix.alexandria.ui.services.auth.Verifier (Alexandria UI): what the login callback received
// (OAuth verifier, authorization code or CAS ticket).
package io.mitenix.alexandria.ui.services.auth;

public interface Verifier {

	String value();
}
