/*
 * Contract for creating a user's registration and reminder forms under an authentication, finding
 * forms by validation code, and removing them singly or by kind. The generic lookups let the
 * caller's target type choose the Form subtype.
 */
package io.mitenix.britero.services.providers;

import io.mitenix.britero.User;
import io.mitenix.britero.core.Authentication;
import io.mitenix.britero.core.Form;
import io.mitenix.britero.core.exceptions.FormGenerateFailure;
import io.mitenix.britero.core.exceptions.FormNotFound;

import java.util.List;

public interface FormProvider extends Provider {

	Form createUserRegistrationForm(User user, Authentication authentication) throws FormGenerateFailure;

	Form createRememberForm(User user, Authentication authentication) throws FormGenerateFailure;

	<T extends Form> T form(String validationCode);

	<T extends Form> List<T> rememberForms();

	void remove(Form form) throws FormNotFound;

	void removeUserRegistrationForms(User user, Authentication authentication) throws FormNotFound;

	void removeRememberForms(User user, Authentication authentication) throws FormNotFound;
}
