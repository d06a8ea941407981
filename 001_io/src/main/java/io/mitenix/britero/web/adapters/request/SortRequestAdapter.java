/*
 * Maps a JSON string element to the Sort whose name it matches, via Sort.valueOf.
 */
package io.mitenix.britero.web.adapters.request;

import com.google.gson.JsonElement;

import io.mitenix.britero.core.Sort;
import io.mitenix.britero.web.adapters.RequestAdapter;

public class SortRequestAdapter extends RequestAdapter<Sort> {
    protected Sort adaptObject(JsonElement jsonElement) {
        return Sort.valueOf(jsonElement.getAsString());
    }
}
