/*
 * Defines the itrules template for the email sent when a user registration is accepted. A
 * "Subject" rule emits the form-userregistration-accepted-subject-title mark, and a "Message" rule
 * builds an HTML body from the logo image, the accepted description and the shared
 * form-message-closing mark.
 */
package britero.web.providers.form;

import java.util.Locale;

import org.siani.itrules.LineSeparator;
import org.siani.itrules.Template;

public class UserRegistrationFormApprovedTemplate extends Template {

	protected UserRegistrationFormApprovedTemplate(Locale locale, LineSeparator separator) {
		super(locale, separator);
	}

	public static Template create() {
		// Set up like the other form templates: English locale, LF separators, and rules added by
		// define() before the instance is returned.
		return new UserRegistrationFormApprovedTemplate(Locale.ENGLISH, LineSeparator.LF).define();
	}

	public Template define() {
		add(rule().add(condition("type", "Subject")).add(mark("form-userregistration-accepted-subject-title")),
			rule().add(condition("type", "Message"))
				.add(literal("<img src=\"")).add(mark("logoUrl")).add(literal("\" alt=\"")).add(mark("federation")).add(literal("\"/>\n" +
					"<br/>\n" +
					"<br/>\n" +
					"\n" +
					"<div style=\"font-family:Tahoma,Arial,Helvetica,sans-serif;font-size:14px;margin-bottom:15px;\">")).add(mark("form-userregistration-accepted-message-description")).add(literal("</div>\n" +
					"<br/>\n" +
					"<div style=\"font-family:Tahoma,Arial,Helvetica,sans-serif;font-size:14px;margin-bottom:15px;\">")).add(mark("form-message-closing")).add(literal("</div>")));
		return this;
	}

}
