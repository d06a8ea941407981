/*
 * Base for the error page, built with "identity-editor-elements": execute renders the
 * "errorTemplate" template under a fixed title, and box holds what ErrorPage hands to its
 * ErrorTemplate.
 */
package io.mitenix.britero.identityeditor.box.ui.pages;

import io.mitenix.britero.identityeditor.box.IdentityEditorBox;

import java.net.URL;

public abstract class AbstractErrorPage extends io.mitenix.alexandria.ui.spark.pages.WebPage {
	public IdentityEditorBox box;

	public AbstractErrorPage() {
		super("identity-editor-elements");
	}

	public String execute() {
		return super.template("errorTemplate");
	}

	protected String title() {
		return "Editor de identidades";
	}

	protected URL favicon() {
		return getClass().getResource("");
	}
}
