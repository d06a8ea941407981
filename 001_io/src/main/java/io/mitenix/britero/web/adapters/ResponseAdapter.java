/*
 * Base for response adapters that turn domain objects into JSON text. Subclasses build a
 * JsonElement from an Optional, and the shared resolver lets them emit URLs.
 */
package io.mitenix.britero.web.adapters;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import io.mitenix.britero.web.WebUrlResolver;

import java.time.Instant;
import java.util.Date;
import java.util.List;
import java.util.Optional;

public abstract class ResponseAdapter<T> implements cotton.framework.actions.ResponseAdapter<T> {
    protected final WebUrlResolver resolver;

    public ResponseAdapter(WebUrlResolver resolver) {
        this.resolver = resolver;
    }

    public String adapt(T object) {
        // A null object is wrapped as an empty Optional, which the shown subclasses render as {}.
        return adaptObject(Optional.ofNullable(object)).toString();
    }

    public String adaptList(List<T> objects) {
        JsonArray result = new JsonArray();
        // Elements must be non-null, since Optional.of throws NullPointerException on null.
        for (T object : objects) result.add(adaptObject(Optional.of(object)));
        return result.toString();
    }

    protected long toMilliseconds(Instant instant) {
        if (instant == null) return -1L;
        return Date.from(instant).getTime();
    }

    protected abstract JsonElement adaptObject(Optional<T> value);

}
