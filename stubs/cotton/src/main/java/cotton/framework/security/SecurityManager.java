// Stand-in for Cotton's cotton.framework.security.SecurityManager: checks the hash and signature query
// parameters of a request to a Secure action.
package cotton.framework.security;

public interface SecurityManager {
	boolean check(String hash, String signature);
}
