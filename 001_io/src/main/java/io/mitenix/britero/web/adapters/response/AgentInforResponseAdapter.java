/*
 * Renders an AgentInfo as a flat JSON object of name, title, image URL, web site, email and
 * language. Other adapters reuse it for agent summaries.
 */
package io.mitenix.britero.web.adapters.response;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.mitenix.britero.core.AgentInfo;
import io.mitenix.britero.web.WebUrlResolver;
import io.mitenix.britero.web.adapters.ResponseAdapter;

import java.util.Optional;

public class AgentInforResponseAdapter extends ResponseAdapter<AgentInfo> {

    public AgentInforResponseAdapter(WebUrlResolver resolver) {
        super(resolver);
    }

    @Override
    protected JsonElement adaptObject(Optional<AgentInfo> agentOptional) {
        JsonObject result = new JsonObject();
        // An absent value yields an empty object, not JSON null.
        if (!agentOptional.isPresent()) return result;
        AgentInfo agent = agentOptional.get();
        result.addProperty("name", agent.name());
        // The title key carries the label, and the image URL comes from the resolver rather than
        // from the raw URL.
        result.addProperty("title", agent.label());
        result.addProperty("image", resolver.resourceUrl(agent.image()));
        result.addProperty("webSite", agent.webSite());
        result.addProperty("email", agent.email());
        result.addProperty("language", agent.language());
        return result;
    }
}
