package io.mitenix.britero.services;

import cotton.framework.services.Service;

import io.mitenix.britero.core.Form;
import io.mitenix.britero.core.exceptions.CouldNotSendMail;
import io.mitenix.britero.core.exceptions.FormCommunicationGenerateFailure;
import io.mitenix.britero.core.exceptions.FormCommunicationNotFound;

import java.util.List;

/**
 * Mails forms, their approval or rejection, or any message.
 */
public interface NotificationService extends Service {

	void send(Form form, List<String> to) throws CouldNotSendMail;

	void sendApproved(Form form, List<String> to) throws CouldNotSendMail, FormCommunicationNotFound, FormCommunicationGenerateFailure;

	void sendRejected(Form form, List<String> to) throws CouldNotSendMail, FormCommunicationNotFound, FormCommunicationGenerateFailure;

	void sendMail(String subject, String message, List<String> to) throws CouldNotSendMail;
}
