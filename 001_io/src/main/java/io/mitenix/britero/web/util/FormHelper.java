/*
 * Renders a form's mail subject and body. subject and message choose the same template and differ
 * only by the frame type given to it, Subject or Message. The frame carries every translated word
 * for the language, the logo, the federation title and, when the sender is a user, that user's
 * details.
 */
package io.mitenix.britero.web.util;

import britero.web.providers.form.RememberFormTemplate;
import britero.web.providers.form.UserRegistrationFormApprovedTemplate;
import britero.web.providers.form.UserRegistrationFormRejectedTemplate;
import britero.web.providers.form.UserRegistrationFormTemplate;

import io.mitenix.britero.Configuration;
import io.mitenix.britero.User;
import io.mitenix.britero.core.Form;
import io.mitenix.britero.core.Translator;

import java.net.URL;

import org.siani.itrules.Frame;
import org.siani.itrules.Template;

/**
 * Writes the mail subject and body of a form, or of one of its communications, with the itrules
 * templates in britero.web.providers.form. Every translated word is a mark of the frame, formatted
 * with the link as {0} and the federation (the configured title) as {1}.
 */
public class FormHelper {
	private final Translator translator;
	private final Configuration configuration;

	public FormHelper(Translator translator, Configuration configuration) {
		this.translator = translator;
		this.configuration = configuration;
	}

	public String subject(Form form, Form.Communication communication, String language, URL url) {
		return templateOf(form, communication).format(frameOf("Subject", form, language, url));
	}

	public String message(Form form, Form.Communication communication, String language, URL url) {
		return templateOf(form, communication).format(frameOf("Message", form, language, url));
	}

	private Template templateOf(Form form, Form.Communication communication) {
		// Remember forms always use the remember template, whatever the communication. Otherwise,
		// no communication means the registration request itself.
		if (form.isRemember()) return RememberFormTemplate.create();
		if (communication == null) return UserRegistrationFormTemplate.create();
		if (communication.type() == Form.Communication.Type.Approved) return UserRegistrationFormApprovedTemplate.create();
		// Any communication type other than Approved gets the rejected template.
		return UserRegistrationFormRejectedTemplate.create();
	}

	private Frame frameOf(String type, Form form, String language, URL url) {
		String federation = configuration.title();
		// Without a URL the link placeholder is filled with no text rather than the word null.
		String link = url != null ? url.toString() : "";
		Frame frame = new Frame(type);
		// Slot names are the translator's word keys for the language, so a template can only use
		// words present in that language's table.
		translator.words(language).keySet().forEach(key -> frame.addSlot(key, translator.word(key, language, link, federation)));
		frame.addSlot("logoUrl", configuration.logoAsResource());
		frame.addSlot("federation", federation);
		// Sender slots are added only for a user sender; for any other sender the template gets no
		// username, full name or email.
		if (form.sender() instanceof User) {
			User user = (User) form.sender();
			frame.addSlot("username", user.name());
			frame.addSlot("fullName", user.fullName());
			frame.addSlot("email", user.email());
		}
		return frame;
	}
}
