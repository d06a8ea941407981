/*
 * Base page built with "identity-editor-elements" whose execute renders "teamTemplate", the same
 * template the team page renders, under the fixed title, with a box field for subclasses.
 */
package io.mitenix.britero.identityeditor.box.ui.pages;

import io.mitenix.britero.identityeditor.box.IdentityEditorBox;

import java.net.URL;

public abstract class AbstractHomePage extends io.mitenix.alexandria.ui.spark.pages.WebPage {
	public IdentityEditorBox box;

	public AbstractHomePage() {
		super("identity-editor-elements");
	}

	public String execute() {
		return super.template("teamTemplate");
	}

	protected String title() {
		return "Editor de identidades";
	}

	protected URL favicon() {
		return getClass().getResource("");
	}
}
