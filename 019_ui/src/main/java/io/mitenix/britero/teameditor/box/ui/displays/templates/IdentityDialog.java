/*
 * Keeps an identity and a property list set through chained setters. On refresh it first refreshes
 * its own template, then hands both values to the inherited identityEditor and refreshes that
 * editor too.
 */
package io.mitenix.britero.teameditor.box.ui.displays.templates;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.zif.grammar.Property;

import java.util.List;

/**
 * Holds the identity and properties the team editor gives it; refresh hands them to its editor.
 */
public class IdentityDialog extends AbstractIdentityDialog<Box> {
	private io.mitenix.britero.shared.Team.Identity identity;
	private List<Property> properties;

	public IdentityDialog(Box box) {
		super(box);
	}

	public IdentityDialog properties(List<Property> properties) {
		this.properties = properties;
		return this;
	}

	public io.mitenix.britero.shared.Team.Identity identity() {
		return identity;
	}

	public IdentityDialog identity(io.mitenix.britero.shared.Team.Identity identity) {
		this.identity = identity;
		return this;
	}

	@Override
	public void refresh() {
		super.refresh();
		// Both values go over as they were last set, so they are null if the setters never ran;
		// set them before refresh for the editor to receive them.
		identityEditor.properties(properties).identity(identity).refresh();
	}
}
