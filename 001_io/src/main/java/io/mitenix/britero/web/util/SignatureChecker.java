/*
 * Checks an OAuth request signature. check builds the base string from the fixed method, baseUrl
 * and normalize, each percent-encoded by encode, derives the key from the two secrets, and returns
 * true only on a byte-for-byte match. A missing URL or signature, another signature method, a bad
 * URL, a non-Base64 signature or an unavailable MAC algorithm all return false instead of
 * throwing.
 */
package io.mitenix.britero.web.util;

import io.mitenix.britero.util.AuthorizationHeaderExtractor;

import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * OAuth 1.0 HMAC-SHA1 check (RFC 5849 3.4): rebuilds the signature base string of the POST request
 * from its URL and the header parameters, signs it with "consumerSecret&tokenSecret" and compares
 * the result with the header's oauth_signature.
 */
public class SignatureChecker implements io.mitenix.britero.util.SignatureChecker {
	/**
	 * The base string always uses POST, whatever method the request was sent with.
	 */
	private static final String Method = "POST";
	private static final String SignatureMethod = "HMAC-SHA1";

	@Override
	public boolean check(String requestUrl, AuthorizationHeaderExtractor extractor, String consumerSecret, String tokenSecret) {
		// The method name is compared case-insensitively, so a lower-case method name is accepted
		// too.
		if (requestUrl == null || extractor.signature() == null || !SignatureMethod.equalsIgnoreCase(extractor.signatureMethod()))
			return false;
		try {
			URI uri = new URI(requestUrl);
			String baseString = Method + "&" + encode(baseUrl(uri)) + "&" + encode(normalize(uri, extractor.signedParameters()));
			String key = encode(consumerSecret) + "&" + encode(tokenSecret);
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
			byte[] expected = mac.doFinal(baseString.getBytes(StandardCharsets.UTF_8));
			// Base64 decoding a malformed signature throws IllegalArgumentException, which is
			// caught below as a failed check; MessageDigest.isEqual compares both the lengths and
			// every byte.
			return MessageDigest.isEqual(expected, Base64.getDecoder().decode(extractor.signature()));
		} catch (URISyntaxException | IllegalArgumentException | java.security.GeneralSecurityException e) {
			return false;
		}
	}

	private String baseUrl(URI uri) {
		String scheme = uri.getScheme().toLowerCase();
		int port = uri.getPort();
		// An https URL on port 443 or an http URL on port 80 drops the port, while port 8080 stays
		// as :8080. Scheme and host are lower-cased, and the path keeps its raw encoding.
		boolean defaultPort = port == -1 || (scheme.equals("http") && port == 80) || (scheme.equals("https") && port == 443);
		return scheme + "://" + uri.getHost().toLowerCase() + (defaultPort ? "" : ":" + port) + (uri.getRawPath() == null ? "" : uri.getRawPath());
	}

	private String normalize(URI uri, Map<String, String> headerParameters) {
		List<String[]> pairs = new ArrayList<>();
		// Header parameters are encoded as given, while query parameters are decoded first, so
		// both sources end up in one encoding before sorting.
		headerParameters.forEach((name, value) -> pairs.add(new String[]{encode(name), encode(value)}));
		if (uri.getRawQuery() != null)
			for (String pair : uri.getRawQuery().split("&")) {
				if (pair.isEmpty()) continue;
				String[] nameValue = pair.split("=", 2);
				// A pair without an equals sign gets an empty value; duplicate names are all kept
				// and then ordered by value.
				pairs.add(new String[]{encode(decode(nameValue[0])), encode(nameValue.length > 1 ? decode(nameValue[1]) : "")});
			}
		// Sorted by encoded name, then by encoded value.
		pairs.sort(Comparator.<String[], String>comparing(pair -> pair[0]).thenComparing(pair -> pair[1]));
		return pairs.stream().map(pair -> pair[0] + "=" + pair[1]).collect(Collectors.joining("&"));
	}

	private String encode(String value) {
		// A null secret or value encodes as nothing, so the key still keeps its separating
		// ampersand.
		if (value == null) return "";
		// URLEncoder produces form encoding, and these replacements turn it into plain
		// percent-encoding: space as %20, asterisk as %2A, and tilde left literal. For example, "a
		// b~" becomes "a%20b~".
		return URLEncoder.encode(value, StandardCharsets.UTF_8).replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
	}

	private String decode(String value) {
		return URLDecoder.decode(value, StandardCharsets.UTF_8);
	}
}
