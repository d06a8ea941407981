/*
 * Sends HTML email over SMTP, either with a form's own subject and message or with the approved or
 * rejected communication stored on the form. All three public send methods end in sendMail, which
 * builds a new HtmlEmail on each call from the mail settings. Those settings are built on the
 * first send and then cached in a field. The cached adapter keeps the Configuration object it got
 * at that first use and asks it for each value on every call.
 */
package io.mitenix.britero.web.providers;

import cotton.framework.Context;

import io.mitenix.britero.Britero;
import io.mitenix.britero.Configuration;
import io.mitenix.britero.core.Form;
import io.mitenix.britero.core.MailConfiguration;
import io.mitenix.britero.core.exceptions.CouldNotSendMail;
import io.mitenix.britero.core.exceptions.FormCommunicationGenerateFailure;
import io.mitenix.britero.core.exceptions.FormCommunicationNotFound;

import java.util.List;

import org.apache.commons.mail.EmailException;
import org.apache.commons.mail.HtmlEmail;

public class NotificationProvider extends Provider implements io.mitenix.britero.services.providers.NotificationProvider {

	/**
	 * Null until the first sendMail call; configuration() fills it once and reuses it afterwards.
	 */
	private MailConfiguration configuration = null;

	public NotificationProvider(Britero platform, Context context) {
		super(platform, context);
	}

	@Override
	public void send(Form form, List<String> to) throws CouldNotSendMail {
		sendMail(form.subject(),form.message(), to);
	}

	@Override
	public void sendApproved(Form form, List<String> to) throws CouldNotSendMail, FormCommunicationNotFound, FormCommunicationGenerateFailure {
		// A form without a communication of this type fails with FormCommunicationNotFound before
		// any mail is built.
		Form.Communication communication = form.communication(Form.Communication.Type.Approved);
		if (communication == null)
			throw new FormCommunicationNotFound(form, Form.Communication.Type.Approved);
		sendMail(communication.subject(),communication.message(), to);
	}

	@Override
	public void sendRejected(Form form, List<String> to) throws CouldNotSendMail, FormCommunicationNotFound, FormCommunicationGenerateFailure {
		Form.Communication communication = form.communication(Form.Communication.Type.Rejected);
		if (communication == null)
			throw new FormCommunicationNotFound(form, Form.Communication.Type.Rejected);
		sendMail(communication.subject(),communication.message(), to);
	}

	@Override
	public void sendMail(String subject, String message, List<String> toList) throws CouldNotSendMail {
		MailConfiguration configuration = configuration();
		try {
			HtmlEmail mailer = new HtmlEmail();
			mailer.setHostName(configuration.host());
			mailer.setSmtpPort(configuration.port());
			// Authentication is set only when a username is configured, and the password is passed
			// on as it is.
			if (configuration.username() != null) mailer.setAuthentication(configuration.username(), configuration.password());
			mailer.setTLS(configuration.useTLS());
			mailer.setSSL(configuration.useSSL());
			mailer.setFrom(configuration.from());
			// Each address becomes a separate To recipient on the same message.
			for (String to : toList)
				mailer.addTo(to);
			mailer.setCharset("UTF-8");
			mailer.setSubject(subject);
			mailer.setHtmlMsg(message);
			mailer.send();
		} catch (EmailException e) {
			e.printStackTrace();
			throw new CouldNotSendMail(configuration.from(),toList.toString());
		}
	}

	private MailConfiguration configuration() {
		// Built on the first call only; later calls return the same adapter.
		if (configuration == null) configuration = createConfiguration();
		return configuration;
	}

	private MailConfiguration createConfiguration() {
		// Captured once; every getter of the adapter below reads from this object.
		final Configuration configuration = platform.configuration();
		return new MailConfiguration() {
			@Override
			public String host() {
				return configuration.mailHost();
			}

			@Override
			public int port() {
				return configuration.mailPort();
			}

			@Override
			public boolean useTLS() {
				return configuration.mailUseTls();
			}

			@Override
			public boolean useSSL() {
				return configuration.mailUseSsl();
			}

			@Override
			public String username() {
				return configuration.mailUsername();
			}

			@Override
			public String password() {
				return configuration.mailPassword();
			}

			@Override
			public String from() {
				return configuration.mailFrom();
			}
		};
	}
}
