/*
 * refresh shows a loading layer, clears the stamp and fills one DefinitionEditor per property from
 * the identity. It then shows the main layer only when an identity is set. Each edit is checked
 * against its Property: a rejected value is put back and reported as an error, and an accepted one
 * is stored by property name until save.
 */
package io.mitenix.britero.teameditor.box.ui.displays.templates;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.UserMessage;
import io.mitenix.alexandria.zif.grammar.Property;
import io.mitenix.alexandria.zif.grammar.PropertyChecker;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds one DefinitionEditor per configured property and keeps the edits that pass their check
 * until save writes them into the identity; a dialog cancelled drops them.
 */
public class IdentityEditor extends AbstractIdentityEditor<Box> {
	private io.mitenix.britero.shared.Team.Identity identity;
	private List<Property> properties;
	/**
	 * The linked map keeps first-change order. Editing email, then status, then email again leaves
	 * email first with its latest value, and save appends in that order.
	 */
	private Map<String, String> changes = new LinkedHashMap<>();

	public IdentityEditor(Box box) {
		super(box);
	}

	/**
	 * Setting an identity drops the edits not saved.
	 */
	public IdentityEditor identity(io.mitenix.britero.shared.Team.Identity identity) {
		this.identity = identity;
		this.changes = new LinkedHashMap<>();
		return this;
	}

	public void save() {
		changes.forEach((property, value) -> identity.append(definitionOf(property, value)));
	}

	public IdentityEditor properties(List<Property> properties) {
		this.properties = properties;
		return this;
	}

	@Override
	public void refresh() {
		super.refresh();
		showLoading();
		refreshIdentity();
		hideLoading();
	}

	private void showLoading() {
		loadingLayer.visible(true);
		mainLayer.visible(false);
	}

	private void hideLoading() {
		loadingLayer.visible(false);
		mainLayer.visible(identity != null);
	}

	private void refreshIdentity() {
		// The stamp is cleared before the null check, so setting no identity leaves an empty list.
		definitionsStamp.clear();
		if (identity == null) return;
		// properties must already be set when refresh runs with an identity.
		properties.forEach(p -> fill(definitionOf(p.name()), definitionsStamp.add()));
	}

	private io.mitenix.britero.shared.Team.Definition definitionOf(String property) {
		final io.mitenix.britero.shared.Team.Statement statement = identity.get(property);
		// A property with no statement is shown with an empty value.
		final String value = statement != null ? statement.value() : "";
		return definitionOf(property, value);
	}

	private io.mitenix.britero.shared.Team.Definition definitionOf(final String property, final String value) {
		return new io.mitenix.britero.shared.Team.Definition() {
			@Override
			public String property() {
				return property;
			}

			@Override
			public String value() {
				return value;
			}
		};
	}

	private void fill(io.mitenix.britero.shared.Team.Definition definition, DefinitionEditor editor) {
		editor.property.value(definition.property());
		editor.value.value(definition.value());
		editor.value.onChange(event -> {
			final PropertyChecker checker = checkerOf(definition.property());
			final String check = checker.check((String) event.value());
			// A null result means the value passed; otherwise the result is the message shown. A
			// rejection restores the value from fill time: after loading a, accepting b and then
			// rejecting x, the editor shows a while b stays kept.
			if (check != null) {
				editor.value.value(definition.value());
				notifyUser(check, UserMessage.Type.Error);
			} else
				changes.put(definition.property(), (String) event.value());
		});
	}

	private PropertyChecker checkerOf(String property) {
		return new PropertyChecker(propertyOf(property));
	}

	private Property propertyOf(String name) {
		// Returns null when no property has the name; with duplicate names, the first one wins.
		return properties.stream().filter(p -> p.name().equals(name)).findFirst().orElse(null);
	}
}
