/*
 * Contract for mailing forms and free messages to a list of addresses, each send declaring
 * CouldNotSendMail.
 */
package io.mitenix.britero.services.providers;

import io.mitenix.britero.core.Form;
import io.mitenix.britero.core.exceptions.CouldNotSendMail;
import io.mitenix.britero.core.exceptions.FormCommunicationGenerateFailure;
import io.mitenix.britero.core.exceptions.FormCommunicationNotFound;

import java.util.List;

public interface NotificationProvider extends Provider {

	void send(Form form, List<String> to) throws CouldNotSendMail;

	/**
	 * Approval and rejection mails also declare that their form communication may be missing or
	 * fail to generate, which plain send does not.
	 */
	void sendApproved(Form form, List<String> to) throws CouldNotSendMail, FormCommunicationNotFound, FormCommunicationGenerateFailure;

	void sendRejected(Form form, List<String> to) throws CouldNotSendMail, FormCommunicationNotFound, FormCommunicationGenerateFailure;

	void sendMail(String subject, String message, List<String> toList) throws CouldNotSendMail;
}
