/*
 * Defines the itrules template that renders the subject and HTML body of a password-remember
 * email. create() builds an instance with English locale and LF line separators and then calls
 * define(), which registers one rule for frames of type "Subject" and one for type "Message". The
 * message rule interleaves fixed HTML with marks such as logoUrl, federation and the
 * form-remember-* texts, which are filled from the frame being rendered.
 */
package britero.web.providers.form;

import java.util.Locale;

import org.siani.itrules.LineSeparator;
import org.siani.itrules.Template;

public class RememberFormTemplate extends Template {

	protected RememberFormTemplate(Locale locale, LineSeparator separator) {
		super(locale, separator);
	}

	public static Template create() {
		// The constructor adds no rules, so define() has to run before the template is used;
		// create() chains it and returns the same instance.
		return new RememberFormTemplate(Locale.ENGLISH, LineSeparator.LF).define();
	}

	public Template define() {
		add(rule().add(condition("type", "Subject")).add(mark("form-remember-subject-title")),
			rule().add(condition("type", "Message"))
				.add(literal("<img src=\"")).add(mark("logoUrl")).add(literal("\" alt=\"")).add(mark("federation")).add(literal("\"/>\n" +
					"<br/>\n" +
					"<br/>\n" +
					"\n" +
					"<div style=\"font-family:Tahoma,Arial,Helvetica,sans-serif;font-size:14px;margin-bottom:15px;\">")).add(mark("form-remember-message-title")).add(literal("</div>\n" +
					"\n" +
					"<div style=\"font-family:Tahoma,Arial,Helvetica,sans-serif;font-size:14px;margin-bottom:15px;\">\n")).add(mark("form-remember-message-changepassword")).add(literal("\n" +
					"</div>\n" +
					"<br/>\n" +
					"<div style=\"font-family:Tahoma,Arial,Helvetica,sans-serif;font-size:14px;margin-bottom:15px;\">\n")).add(mark("form-remember-message-changepassword-error")).add(literal("\n" +
					"</div>\n" +
					"<br/>\n" +
					"<div style=\"font-family:Tahoma,Arial,Helvetica,sans-serif;font-size:14px;margin-bottom:15px;\">\n")).add(mark("form-remember-message-changepassword-sender")).add(literal("\n" +
					"</div>\n" +
					"<br/>\n" +
					"<div style=\"font-family:Tahoma,Arial,Helvetica,sans-serif;font-size:14px;margin-bottom:15px;\">")).add(mark("form-message-closing")).add(literal("</div>")));
		return this;
	}
}
