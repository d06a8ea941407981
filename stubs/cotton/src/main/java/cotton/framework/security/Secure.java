// Stand-in for Cotton's cotton.framework.security.Secure: marks an action whose requests the registered
// SecurityManager must accept (on the query parameters hash and signature) before it runs.
package cotton.framework.security;

public interface Secure {
}
