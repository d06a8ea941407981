package io.mitenix.britero.util;

/**
 * Checks the OAuth 1.0 signature of a request against the consumer and token secrets.
 */
public interface SignatureChecker {
	/**
	 * The extractor supplies the signature and the parameters it is checked over.
	 */
	boolean check(String requestUrl, AuthorizationHeaderExtractor extractor, String consumerSecret, String tokenSecret);
}
