/*
 * Base for request adapters that parse JSON text with Gson and pass each element to a subclass's
 * adaptObject. adapt handles one value and adaptList handles an array, and subclasses may override
 * adapt to skip parsing.
 */
package io.mitenix.britero.web.adapters;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public abstract class RequestAdapter<T> implements cotton.framework.actions.RequestAdapter<T> {
    private static final JsonParser parser = new JsonParser();

    public T adapt(String json) {
        return adaptObject(parser.parse(json));
    }

    public List<T> adaptList(String json) {
        // The cast throws ClassCastException when the text is not a JSON array.
        JsonArray array = (JsonArray) parser.parse(json);
        List<T> result = new ArrayList<>();
        for (JsonElement element : array) result.add(adaptObject(element));
        return result;
    }

    protected LocalDateTime toLocalDateTime(long millis) {
        // -1 is the value ResponseAdapter.toMilliseconds writes for a missing instant, so here it
        // maps back to null.
        if (millis == -1) return null;
        return LocalDateTime.ofInstant(new Date(millis).toInstant(), ZoneId.systemDefault());
    }

    protected abstract T adaptObject(JsonElement jsonElement);
}
