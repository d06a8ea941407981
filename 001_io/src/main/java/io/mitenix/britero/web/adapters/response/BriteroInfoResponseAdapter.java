/*
 * Renders BriteroInfo as a JSON object with name, title, subtitle, logo URL and push server URI.
 */
package io.mitenix.britero.web.adapters.response;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.mitenix.britero.core.BriteroInfo;
import io.mitenix.britero.web.WebUrlResolver;
import io.mitenix.britero.web.adapters.ResponseAdapter;

import java.util.Optional;

public class BriteroInfoResponseAdapter extends ResponseAdapter<BriteroInfo> {

    public BriteroInfoResponseAdapter(WebUrlResolver resolver) {
        super(resolver);
    }

    @Override
    protected JsonElement adaptObject(Optional<BriteroInfo> briteroOptional) {
        JsonObject result = new JsonObject();
        if (!briteroOptional.isPresent()) return result;
        BriteroInfo briteroInfo = briteroOptional.get();
        result.addProperty("name", briteroInfo.name());
        result.addProperty("title", briteroInfo.title());
        result.addProperty("subtitle", briteroInfo.subtitle());
        // The logo must be non-null, as toString is called on it without a check.
        result.addProperty("logo", briteroInfo.logo().toString());
        // A missing push server URI is sent as an empty string rather than null, so clients test
        // for "" instead of a missing value.
        result.addProperty("pushServerUri", briteroInfo.pushServerUri() != null ? briteroInfo.pushServerUri().toString() : "");
        return result;
    }

}
