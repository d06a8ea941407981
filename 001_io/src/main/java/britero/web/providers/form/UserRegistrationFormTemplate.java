/*
 * Defines the itrules template for the email that reports a new user registration. Its "Subject"
 * rule emits form-userregistration-subject-title. Its "Message" rule renders an HTML body with the
 * logo, a heading, a description, a boxed list of the registrant's details and the shared closing.
 * Each detail line pairs a label mark with a value mark:
 * form-userregistration-message-info-username with username, -fullName with fullName, and -email
 * with email.
 */
package britero.web.providers.form;

import java.util.Locale;

import org.siani.itrules.LineSeparator;
import org.siani.itrules.Template;

public class UserRegistrationFormTemplate extends Template {

	protected UserRegistrationFormTemplate(Locale locale, LineSeparator separator) {
		super(locale, separator);
	}

	public static Template create() {
		return new UserRegistrationFormTemplate(Locale.ENGLISH, LineSeparator.LF).define();
	}

	public Template define() {
		// The two rules are told apart by the frame's type, so a frame typed Subject yields the
		// title text and a frame typed Message yields the HTML body.
		add(rule().add(condition("type", "Subject")).add(mark("form-userregistration-subject-title")),
			rule().add(condition("type", "Message"))
				.add(literal("<img src=\"")).add(mark("logoUrl")).add(literal("\" alt=\"")).add(mark("federation")).add(literal("\"/>\n" +
					"<br/>\n" +
					"<br/>\n" +
					"\n" +
					"<h1 style=\"font-family:Tahoma,Arial,Helvetica,sans-serif;font-size:18px;padding-bottom:4px;margin:0;\">")).add(mark("form-userregistration-message-title")).add(literal("</h1>\n" +
					"<div style=\"font-family:Tahoma,Arial,Helvetica,sans-serif;font-size:14px;margin-bottom:15px;\">")).add(mark("form-userregistration-message-description")).add(literal("</div>\n" +
					"<div style=\"font-family:Tahoma,Arial,Helvetica,sans-serif;font-size:14px;margin-bottom:15px;\">\n" +
					"  <h2 style=\"font-size:14px;font-weight:normal;margin-bottom:5px;margin-top:0;margin-top:5px;background\\:\\#eee;display: block;padding: 3px 5px;border-radius: 5px;\">")).add(mark("form-userregistration-message-info")).add(literal("</h2>\n" +
					"  <ul style=\"margin-bottom:3px;list-style-type:square;\">\n" +
					"    <li style=\"margin-bottom:3px;\"><b>")).add(mark("form-userregistration-message-info-username")).add(literal("</b>: ")).add(mark("username")).add(literal("</li>\n" +
					"    <li style=\"margin-bottom:3px;\"><b>")).add(mark("form-userregistration-message-info-fullName")).add(literal("</b>: ")).add(mark("fullName")).add(literal("</li>\n" +
					"    <li style=\"margin-bottom:3px;\"><b>")).add(mark("form-userregistration-message-info-email")).add(literal("</b>: ")).add(mark("email")).add(literal("</li>\n" +
					"  </ul>\n" +
					"</div>\n" +
					"<br/>\n" +
					"<div style=\"font-family:Tahoma,Arial,Helvetica,sans-serif;font-size:14px;margin-bottom:15px;\">")).add(mark("form-message-closing")).add(literal("</div>")));
		return this;
	}

}
