/*
 * Turns a T into the JSON object of a request, and provides a shared helper that URL-encodes a
 * value as UTF-8 form text (spaces become +).
 */
package io.mitenix.britero.accessor.adapters.request;

import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public interface RequestAdapter<T> {

	JsonObject adapt(T object);

	default String encode(String value) {
		return URLEncoder.encode(value, StandardCharsets.UTF_8);
	}
}
