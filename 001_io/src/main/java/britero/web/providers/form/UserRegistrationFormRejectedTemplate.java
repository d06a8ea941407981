/*
 * Defines the itrules template for the email sent when a user registration is rejected. A
 * "Subject" rule emits form-userregistration-rejected-subject-title, and a "Message" rule renders
 * the logo, the federation alt text and the rejected description as HTML.
 */
package britero.web.providers.form;

import java.util.Locale;

import org.siani.itrules.LineSeparator;
import org.siani.itrules.Template;

public class UserRegistrationFormRejectedTemplate extends Template {

	protected UserRegistrationFormRejectedTemplate(Locale locale, LineSeparator separator) {
		super(locale, separator);
	}

	public static Template create() {
		return new UserRegistrationFormRejectedTemplate(Locale.ENGLISH, LineSeparator.LF).define();
	}

	public Template define() {
		// Unlike the other form templates, the closing here is fixed Spanish text followed by the
		// federation mark, so it does not use a form-message-closing value supplied by the frame.
		add(rule().add(condition("type", "Subject")).add(mark("form-userregistration-rejected-subject-title")),
			rule().add(condition("type", "Message"))
				.add(literal("<img src=\"")).add(mark("logoUrl")).add(literal("\" alt=\"")).add(mark("federation")).add(literal("\"/>\n" +
					"<br/>\n" +
					"<br/>\n" +
					"\n" +
					"<div style=\"font-family:Tahoma,Arial,Helvetica,sans-serif;font-size:14px;margin-bottom:15px;\">")).add(mark("form-userregistration-rejected-message-description")).add(literal("</div>\n" +
					"<br/>\n" +
					"<div style=\"font-family:Tahoma,Arial,Helvetica,sans-serif;font-size:14px;margin-bottom:15px;\">Atentamente,<br/>El equipo de ")).add(mark("federation")).add(literal("</div>")));
		return this;
	}

}
