// Stand-in for io.mitenix.alexandria.restaccessor.RestAccessor (Alexandria REST client): calls a path under a base URL.
package io.mitenix.alexandria.restaccessor;

import io.mitenix.alexandria.restaccessor.exceptions.RestfulFailure;

import java.net.URL;
import java.util.Map;

public interface RestAccessor {

	Response get(URL url, String path, Map<String, String> parameters) throws RestfulFailure;

	Response post(URL url, String path, Map<String, String> parameters) throws RestfulFailure;
}
