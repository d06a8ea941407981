/*
 * Looks up users through WorkForceService.agent and casts the result to User.
 */
package io.mitenix.britero.web.adapters.request;

import com.google.gson.JsonElement;

import io.mitenix.britero.User;
import io.mitenix.britero.services.WorkForceService;
import io.mitenix.britero.web.adapters.RequestAdapter;

public class UserRequestAdapter extends RequestAdapter<User> {

    private final WorkForceService service;

    public UserRequestAdapter(WorkForceService service) {
        this.service = service;
    }

    @Override
    public User adapt(String json) {
        // The cast throws ClassCastException when the name resolves to an agent that is not a
        // User, such as a Team or Bot.
        return (User) service.agent(json);
    }

    @Override
    protected User adaptObject(JsonElement jsonElement) {
        return (User) service.agent(jsonElement.getAsString());
    }
}
