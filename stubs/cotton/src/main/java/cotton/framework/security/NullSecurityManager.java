// Stand-in for Cotton's cotton.framework.security.NullSecurityManager: lets every request pass.
package cotton.framework.security;

public class NullSecurityManager implements SecurityManager {
	@Override
	public boolean check(String hash, String signature) {
		return true;
	}
}
