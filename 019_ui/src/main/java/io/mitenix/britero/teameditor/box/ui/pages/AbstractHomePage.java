/*
 * Base home page: the constructor names the element set, execute renders the "home" template, the
 * title is empty, and the favicon is the resource URL of the class's own package.
 */
package io.mitenix.britero.teameditor.box.ui.pages;

import io.mitenix.alexandria.ui.spark.pages.Page;
import io.mitenix.britero.teameditor.box.TeamEditorBox;

import java.net.URL;

public abstract class AbstractHomePage extends Page {
	public TeamEditorBox box;

	public AbstractHomePage() {
		super("team-editor-elements");
	}
	
	public String execute() {
		return super.template("home");
	}

	protected String title() {
		return "";
	}

	protected URL favicon() {
		return getClass().getResource("");
	}
	
}
