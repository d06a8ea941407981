package io.mitenix.britero.util;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads an OAuth 1.0 "Authorization" header, e.g. 'OAuth oauth_consumer_key="space",
 * oauth_token="abc", oauth_signature="..."'. Values are percent-decoded; a missing header gives no
 * parameters. The consumer key names the space.
 */
public class AuthorizationHeaderExtractor {
	private static final String Scheme = "OAuth";
	private final Map<String, String> parameters = new LinkedHashMap<>();

	public AuthorizationHeaderExtractor(String authorizationHeader) {
		// Trimmed first so leading spaces cannot hide the scheme prefix.
		if (authorizationHeader != null) parse(authorizationHeader.trim());
	}

	public String token() {
		return parameters.get("oauth_token");
	}

	public String verifier() {
		return parameters.get("oauth_verifier");
	}

	public String space() {
		return parameters.get("oauth_consumer_key");
	}

	/**
	 * Null when the header has no callback or it is not a URL ("oob").
	 */
	public URL callbackUrl() {
		String callback = parameters.get("oauth_callback");
		if (callback == null) return null;
		try {
			return new URL(callback);
		} catch (MalformedURLException e) {
			return null;
		}
	}

	public String signature() {
		return parameters.get("oauth_signature");
	}

	public String signatureMethod() {
		return parameters.get("oauth_signature_method");
	}

	/**
	 * Every header parameter but "realm" and "oauth_signature": those that enter the signature base
	 * string.
	 */
	public Map<String, String> signedParameters() {
		// Works on a copy, so the parsed parameters keep their signature and realm.
		Map<String, String> result = new LinkedHashMap<>(parameters);
		result.remove("realm");
		result.remove("oauth_signature");
		return result;
	}

	private void parse(String header) {
		// The scheme is matched case-insensitively and is optional: "oauth a=1" and "a=1" both
		// give a=1.
		if (header.regionMatches(true, 0, Scheme, 0, Scheme.length())) header = header.substring(Scheme.length());
		for (String pair : header.split(",")) {
			int separator = pair.indexOf('=');
			// Pieces without '=' are dropped, such as the empty piece after a trailing comma.
			if (separator < 0) continue;
			String value = pair.substring(separator + 1).trim();
			// Quotes go only when both ends have one; a lone '"' is kept as it is.
			if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) value = value.substring(1, value.length() - 1);
			// A repeated name keeps its last value.
			parameters.put(pair.substring(0, separator).trim(), decode(value));
		}
	}

	private String decode(String value) {
		try {
			// '+' is escaped first so it stays a literal plus instead of becoming a space: "a+b"
			// stays "a+b".
			return URLDecoder.decode(value.replace("+", "%2B"), "UTF-8");
		} catch (UnsupportedEncodingException | IllegalArgumentException e) {
			// A malformed escape such as "%zz" leaves the value undecoded.
			return value;
		}
	}
}
