package io.mitenix.britero.identityeditor.box.ui.displays.templates;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.zif.grammar.Property;
import io.mitenix.britero.identityeditor.box.ui.displays.notifiers.IdentityDialogNotifier;
import io.mitenix.britero.shared.Team;

import java.util.List;
import java.util.function.BiFunction;

/**
 * Holds the identity being added or edited; refresh hands it, with the properties to edit and their checker, to the
 * identity editor.
 */
public class IdentityDialog extends AbstractIdentityDialog<IdentityDialogNotifier, Box> {
	/**
	 * These three stay null until set; refresh hands on whatever is held, null included.
	 */
	private List<Property> properties;
	private BiFunction<Property, String, Boolean> propertyChecker;
	private Team.Identity identity;

	public IdentityDialog(Box box) {
		super(box);
	}

	public IdentityDialog properties(List<Property> properties) {
		this.properties = properties;
		return this;
	}

	public IdentityDialog propertyChecker(BiFunction<Property, String, Boolean> propertyChecker) {
		this.propertyChecker = propertyChecker;
		return this;
	}

	public IdentityDialog identity(Team.Identity identity) {
		this.identity = identity;
		return this;
	}

	public Team.Identity identity() {
		return identity;
	}

	/**
	 * The changes made in the editor since the identity was set.
	 */
	public List<Team.Statement> statements() {
		return identityEditor.statements();
	}

	@Override
	public void refresh() {
		super.refresh();
		// The editor gets the settings only here, so setting properties, checker or identity
		// changes nothing shown until refresh runs.
		identityEditor.properties(properties).propertyChecker(propertyChecker).identity(identity);
		identityEditor.refresh();
	}
}
