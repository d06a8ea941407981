package io.mitenix.britero.web.services;

import io.mitenix.britero.core.Form;
import io.mitenix.britero.core.exceptions.CouldNotSendMail;
import io.mitenix.britero.core.exceptions.FormCommunicationGenerateFailure;
import io.mitenix.britero.core.exceptions.FormCommunicationNotFound;
import io.mitenix.britero.services.providers.NotificationProvider;

import java.util.List;

public class NotificationService implements io.mitenix.britero.services.NotificationService {
	private final NotificationProvider provider;

	public NotificationService(NotificationProvider provider) {
		this.provider = provider;
	}

	@Override
	public void send(Form form, List<String> to) throws CouldNotSendMail {
		provider.send(form, to);
	}

	@Override
	public void sendApproved(Form form, List<String> to) throws CouldNotSendMail, FormCommunicationNotFound, FormCommunicationGenerateFailure {
		provider.sendApproved(form, to);
	}

	@Override
	public void sendRejected(Form form, List<String> to) throws CouldNotSendMail, FormCommunicationNotFound, FormCommunicationGenerateFailure {
		provider.sendRejected(form, to);
	}

	@Override
	public void sendMail(String subject, String message, List<String> to) throws CouldNotSendMail {
		provider.sendMail(subject, message, to);
	}
}
