package io.mitenix.britero.actions.web.main;

import cotton.framework.actions.ActionTask;
import cotton.framework.displays.MessageCarrier;
import cotton.framework.services.ServiceSupplier;

import io.mitenix.britero.Configuration;
import io.mitenix.britero.User;
import io.mitenix.britero.actions.BriteroAction;
import io.mitenix.britero.core.Form;
import io.mitenix.britero.core.exceptions.ValidationCodeNotValid;
import io.mitenix.britero.services.FormService;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * A mailed validation link, /validate/register/:data or /validate/remember/:data, where data is
 * Base64 of "validationCode|userName". When a form of that kind has the code and was sent by that
 * user, the browser goes to the home page with ?form=<validationCode>, whose soul opens the form;
 * otherwise to the error page of ValidationCodeNotValid.
 */
public class FormAction extends BriteroAction {
	private static final String RememberPath = "/validate/remember/";

	/**
	 * The configuration is not needed: the page is the home page's.
	 */
	public FormAction(ServiceSupplier serviceSupplier, MessageCarrier carrier, Configuration configuration) {
		super(serviceSupplier, carrier);
	}

	@Override
	public ActionTask<Input, Output> task() {
		return createTask((input, output) -> {
			// Any URL that contains "/validate/remember/" is a remember form. Every other URL,
			// including the register path, is taken as a user registration.
			Form.Type type = input.requestUrl().contains(RememberPath) ? Form.Type.Remember : Form.Type.UserRegistration;
			Form form = formOf(input.data(), type);
			// The code is URL-encoded into the query, so characters such as "&" or "+" reach the
			// soul unchanged.
			output.redirect(urlOf(form != null ? "/?form=" + URLEncoder.encode(form.validationCode(), StandardCharsets.UTF_8) : "/error/" + ValidationCodeNotValid.Code));
		});
	}

	private Form formOf(String data, Form.Type type) {
		// The limit of 2 keeps a user name that contains "|" in one piece. Data that is not Base64
		// decodes to "", which gives an empty code.
		String[] codeAndUser = decode(data).split("\\|", 2);
		Form form = serviceSupplier.service(FormService.class).form(codeAndUser[0]);
		if (form == null || form.type() != type) return null;
		// With no "|" part, only the code and the type are checked. The name is compared only when
		// the sender is a User.
		if (codeAndUser.length > 1 && form.sender() instanceof User && !((User) form.sender()).name().equals(codeAndUser[1])) return null;
		return form;
	}

	private String decode(String data) {
		try {
			// The bytes are read with the platform's default charset.
			return new String(Base64.getDecoder().decode(data));
		} catch (IllegalArgumentException e) {
			return "";
		}
	}

	private URL urlOf(String path) {
		try {
			return new URL(baseUrl() + path);
		} catch (MalformedURLException e) {
			// A base URL that cannot form a URL gives null to the redirect.
			return null;
		}
	}

	interface Input extends BriteroAction.Input {
		String data();
	}
}
