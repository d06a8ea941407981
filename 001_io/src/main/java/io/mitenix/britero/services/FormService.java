package io.mitenix.britero.services;

import cotton.framework.services.Service;

import io.mitenix.britero.core.Form;

/**
 * The registration and remember forms a user validates by the link mailed to it.
 */
public interface FormService extends Service {

	/**
	 * Null when no form has the validation code.
	 */
	<T extends Form> T form(String validationCode);
}
