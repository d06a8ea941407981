/*
 * Returns profile information for one user. The user is found either by username or email ("info")
 * or through an authentication token ("infoFromToken"). Both paths end in resourceInfo with an
 * AgentInfo built by infoOf, and any other operation writes nothing.
 */
package io.mitenix.britero.actions.api.setup;

import cotton.framework.actions.Action;
import cotton.framework.displays.MessageCarrier;
import cotton.framework.services.ServiceSupplier;

import io.mitenix.britero.User;
import io.mitenix.britero.actions.BriteroAction;
import io.mitenix.britero.core.AgentInfo;
import io.mitenix.britero.core.Credential;
import io.mitenix.britero.core.Session;
import io.mitenix.britero.core.exceptions.CredentialNotFound;
import io.mitenix.britero.services.AuthenticationService;
import io.mitenix.britero.services.WorkForceService;

public class UserAction extends SetupApiAction {

    public UserAction(ServiceSupplier serviceSupplier, MessageCarrier carrier) {
        super(serviceSupplier, carrier);
    }

    @Override
    public Action.Task<Input, Output> task() {
        return createTask((input, output) -> {

            // The two checks are independent ifs on distinct strings, so at most one branch runs
            // per request.
            String operation = input.operation();

            if (operation.equals("info"))
                info(input, output);

            if (operation.equals("infoFromToken"))
                infoFromToken(input, output);

        });
    }

    /**
     * The username wins. The email is consulted only when no agent is found under the username,
     * and if both miss, infoOf receives null. Both lookups are cast to User.
     */
    private void info(Input input, Output output) {
        WorkForceService service = serviceSupplier.service(WorkForceService.class);
        User user = (User) service.agent(input.username());
        if (user == null)
            user = (User) service.agentWithEmail(input.email());
        output.resourceInfo(infoOf(user));
    }

    /**
     * A missing credential and a credential without a session both yield infoOf(null) rather than
     * an error. Only a CredentialNotFound thrown by the service is reported through output.error.
     */
    private void infoFromToken(Input input, Output output) {
        try {
            AuthenticationService service = serviceSupplier.service(AuthenticationService.class);
            Credential credential = service.credential(input.token());
            if (credential == null) {
                output.resourceInfo(infoOf(null));
                return;
            }
            Session session = credential.session();
            if (session == null) {
                output.resourceInfo(infoOf(null));
                return;
            }
            output.resourceInfo(infoOf(session.user()));
        } catch (CredentialNotFound error) {
            output.error(error);
        }
    }

    interface Output extends BriteroAction.Output {
        void resourceInfo(AgentInfo info);
    }

    interface Input extends SetupApiAction.Input {
        String username();

        String email();
    }

}
