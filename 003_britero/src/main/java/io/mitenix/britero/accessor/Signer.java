/*
 * Declares signing a code for a URL and key, and hashing a map of values together with a
 * timestamp.
 */
package io.mitenix.britero.accessor;

import io.mitenix.britero.accessor.core.exceptions.SignatureFailure;

import java.net.URL;
import java.util.Map;

public interface Signer {

	String sign(String code, URL url, String key) throws SignatureFailure;

	String hash(Map<String, Object> map, long timestamp);
}
