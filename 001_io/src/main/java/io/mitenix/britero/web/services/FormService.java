/*
 * Looks up a form by its validation code through the form provider; the result is typed as
 * whatever Form subtype the caller expects.
 */
package io.mitenix.britero.web.services;

import io.mitenix.britero.core.Form;
import io.mitenix.britero.services.providers.FormProvider;

public class FormService implements io.mitenix.britero.services.FormService {
	private final FormProvider provider;

	public FormService(FormProvider provider) {
		this.provider = provider;
	}

	@Override
	public <T extends Form> T form(String validationCode) {
		return provider.form(validationCode);
	}
}
