/*
 * Base for the profile page, built with "identity-editor-elements": execute renders
 * "profileTemplate" under a fixed title, and box holds what ProfilePage passes to its
 * ProfileTemplate.
 */
package io.mitenix.britero.identityeditor.box.ui.pages;

import io.mitenix.britero.identityeditor.box.IdentityEditorBox;

import java.net.URL;

public abstract class AbstractProfilePage extends io.mitenix.alexandria.ui.spark.pages.WebPage {
	public IdentityEditorBox box;

	public AbstractProfilePage() {
		super("identity-editor-elements");
	}

	public String execute() {
		return super.template("profileTemplate");
	}

	protected String title() {
		return "Editor de identidades";
	}

	protected URL favicon() {
		return getClass().getResource("");
	}
}
