/*
 * Checked exception naming a missing template, and only the label reports that name.
 */
package io.mitenix.britero.accessor.core.exceptions;

import io.mitenix.britero.accessor.core.Error;

import java.util.HashMap;
import java.util.Map;

public class TemplateNotFound extends Exception implements Error {
	private String template;

	public TemplateNotFound(String template) {
		this.template = template;
	}

	@Override
	public String code() {
		return "err:tnf";
	}

	@Override
	public String label() {
		// For template "mail" this gives "Template mail not found", and a null template prints as
		// "Template null not found".
		return String.format("Template %s not found", template);
	}

	@Override
	public Map<String, String> parameters() {
		// The template name is not put into the parameters, so the map is always new and empty.
		return new HashMap<>();
	}
}
