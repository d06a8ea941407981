package io.mitenix.britero.web.services;

import io.mitenix.britero.User;
import io.mitenix.britero.core.Authentication;
import io.mitenix.britero.core.Form;
import io.mitenix.britero.core.exceptions.FormGenerateFailure;
import io.mitenix.britero.core.exceptions.FormNotFound;
import io.mitenix.britero.services.providers.FormProvider;

import java.util.List;

public class FormService implements io.mitenix.britero.services.FormService {
	private final FormProvider provider;

	public FormService(FormProvider provider) {
		this.provider = provider;
	}

	@Override
	public Form createUserRegistrationForm(User user, Authentication authentication) throws FormGenerateFailure {
		return provider.createUserRegistrationForm(user, authentication);
	}

	@Override
	public Form createRememberForm(User user, Authentication authentication) throws FormGenerateFailure {
		return provider.createRememberForm(user, authentication);
	}

	@Override
	public <T extends Form> T form(String validationCode) {
		return provider.form(validationCode);
	}

	@Override
	public <T extends Form> List<T> rememberForms() {
		return provider.rememberForms();
	}

	@Override
	public void remove(Form form) throws FormNotFound {
		provider.remove(form);
	}

	@Override
	public void removeUserRegistrationForms(User user, Authentication authentication) throws FormNotFound {
		provider.removeUserRegistrationForms(user, authentication);
	}

	@Override
	public void removeRememberForms(User user, Authentication authentication) throws FormNotFound {
		provider.removeRememberForms(user, authentication);
	}
}
