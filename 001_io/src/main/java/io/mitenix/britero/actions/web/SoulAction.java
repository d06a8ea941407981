package io.mitenix.britero.actions.web;

import cotton.framework.actions.ActionTask;
import cotton.framework.displays.MessageCarrier;
import cotton.framework.services.ServiceSupplier;

import io.mitenix.britero.actions.BriteroAction;
import io.mitenix.britero.core.Form;
import io.mitenix.britero.core.Token;
import io.mitenix.britero.core.exceptions.PageNotFound;
import io.mitenix.britero.displays.Soul;
import io.mitenix.britero.services.FormService;

/**
 * POST /soul, sent by a page once its push socket is open, with the page's query. With no
 * operation (or "personify") it gives the client a new soul with its application display, set for
 * the browser's user or, with none, for logging in (with the request token of an OAuth login, if
 * any), and opens the form of a mailed validation link. "page" sends a page in a language and
 * "language" changes the client's language.
 */
public class SoulAction extends BriteroAction {

	public SoulAction(ServiceSupplier serviceSupplier, MessageCarrier carrier) {
		super(serviceSupplier, carrier);
	}

	@Override
	public ActionTask<Input, Output> task() {
		return createTask((input, output) -> {
			String operation = input.operation();
			// Null is tested first, so equals is never called on a missing operation.
			if (operation == null || operation.equals("personify")) personify(input);
			else if (operation.equals("page")) page(input, output);
			else if (operation.equals("language")) soul(clientOf(input)).setLanguage(input.language());
		});
	}

	private void personify(Input input) {
		// Every personify builds a new soul. No earlier soul of the client is reused.
		Soul soul = new Soul(carrier, serviceSupplier);
		soul.personify();
		String requestToken = input.requestToken();
		// The user is the browser service's current user and may be null. An empty request token
		// counts as none.
		soul.applicationDisplay().user(browserService().currentUser(), requestToken != null && !requestToken.isEmpty() ? Token.build(requestToken) : null);
		// The form lookup runs only when a validation code is present. An unknown code gives null
		// and no form opens.
		Form form = input.form() != null ? serviceSupplier.service(FormService.class).form(input.form()) : null;
		if (form != null) soul.applicationDisplay().form(form);
	}

	private void page(Input input, Output output) {
		try {
			// The request's language wins. Without one, the current client's language is used, or
			// "en".
			soul(clientOf(input)).page(input.name(), input.language() != null ? input.language() : language());
		} catch (PageNotFound error) {
			output.error(error);
		}
	}

	interface Input extends BriteroAction.Input {
		String name();

		String language();

		/**
		 * The validation code of a mailed form.
		 */
		String form();
	}
}
