/*
 * Declares conversion of JSON text or an object into a T, and of JSON text into a list of T.
 */
package io.mitenix.britero.accessor.adapters.response;

import java.util.List;

public interface ResponseAdapter<T> {

	T adapt(String json);

	T adapt(Object object);

	List<T> adaptList(String json);
}
