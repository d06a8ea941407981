/*
 * Base for the team page, built with "identity-editor-elements": execute renders the
 * "teamTemplate" template under a fixed title and keeps a public box field for subclasses.
 */
package io.mitenix.britero.identityeditor.box.ui.pages;

import io.mitenix.britero.identityeditor.box.IdentityEditorBox;

import java.net.URL;

public abstract class AbstractTeamPage extends io.mitenix.alexandria.ui.spark.pages.WebPage {
	public IdentityEditorBox box;

	public AbstractTeamPage() {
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
