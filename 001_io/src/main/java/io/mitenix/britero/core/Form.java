package io.mitenix.britero.core;

import io.mitenix.britero.core.exceptions.FormCommunicationGenerateFailure;

import java.util.List;

/**
 * A form mailed to be validated by link: a user registration or a password reminder. The sender
 * is the user the form is about; the extras hold its authentication.
 */
public interface Form {

    String validationCode();

    String subject();

    String message();

    List<Communication> communications();

    Communication communication(Communication.Type type);

    Type type();

    boolean isUserRegistration();

    boolean isRemember();

    /**
     * The sender's type is Object; FormAction checks that it is a User before comparing its name.
     */
    Object sender();

    List<Object> extra();

    enum Type {
        UserRegistration, Remember
    }

    /**
     * The mail sent once the form is approved or rejected.
     */
    interface Communication {

        Type type();

        /**
         * Unlike the form's own subject and message, these can fail with
         * FormCommunicationGenerateFailure.
         */
        String subject() throws FormCommunicationGenerateFailure;

        String message() throws FormCommunicationGenerateFailure;

        enum Type {
            Approved, Rejected
        }
    }

}
