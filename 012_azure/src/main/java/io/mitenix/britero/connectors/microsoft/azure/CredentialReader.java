package io.mitenix.britero.connectors.microsoft.azure;

/**
 * The Azure AD app credentials for the client-secret flow, and the Graph service root (null for the
 * public Graph host).
 */
public interface CredentialReader {
	String tenantId();

	String clientId();

	String secret();

	/**
	 * The root includes the version segment, as in ".../v1.0".
	 */
	String graphUrl();
}
