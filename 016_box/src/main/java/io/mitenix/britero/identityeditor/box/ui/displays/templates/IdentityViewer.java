/*
 * Renders one identity read-only. Refresh shows the loading layer, rebuilds the three row stamps
 * from the identity's statements when an identity is set, and then shows either the empty layer or
 * the main layer. Each row is a PropertyViewer obtained from the stamp's add supplier, given the
 * matching property and the statement's value, and refreshed at once. The identity and the
 * property list are set together through identity(...) and take effect only on the next refresh.
 */
package io.mitenix.britero.identityeditor.box.ui.displays.templates;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.zif.grammar.Property;
import io.mitenix.britero.identityeditor.box.ui.displays.notifiers.IdentityViewerNotifier;
import io.mitenix.britero.shared.Team;

import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Stream;

/**
 * Shows one identity in three panels (features; ids and credentials; roles), one row per statement whose property
 * is in the given list.
 */
public class IdentityViewer extends AbstractIdentityViewer<IdentityViewerNotifier, Box> {
	private Team.Identity identity;
	/**
	 * Empty rather than null, so the lookup in fill needs no null check; while it is empty no row
	 * is ever added.
	 */
	private List<Property> properties = Collections.emptyList();

	public IdentityViewer(Box box) {
		super(box);
	}

	public IdentityViewer identity(Team.Identity identity, List<Property> properties) {
		this.identity = identity;
		this.properties = properties;
		return this;
	}

	@Override
	public void init() {
		super.init();
		emptyText.value(translate("No identity"));
		featuresTitle.value(translate("Features"));
		credentialsTitle.value(translate("Credentials"));
		rolesTitle.value(translate("Roles"));
	}

	@Override
	public void refresh() {
		super.refresh();
		loadingLayer.visible(true);
		emptyLayer.visible(false);
		mainLayer.visible(false);
		// While the rows are rebuilt, the empty and main layers stay hidden. Afterwards exactly
		// one of them is visible, chosen by whether identity is null.
		if (identity != null) refreshIdentity();
		loadingLayer.visible(false);
		emptyLayer.visible(identity == null);
		mainLayer.visible(identity != null);
	}

	private void refreshIdentity() {
		// Each stamp is cleared before it is refilled, so a repeated refresh does not duplicate
		// rows.
		featuresStamp.clear();
		identity.features().forEach(f -> fill(f, featuresStamp::add));
		credentialsStamp.clear();
		// Ids and credentials share one panel, with ids first and each list in its own order.
		Stream.concat(identity.ids().stream(), identity.credentials().stream()).forEach(c -> fill(c, credentialsStamp::add));
		rolesStamp.clear();
		identity.roles().forEach(r -> fill(r, rolesStamp::add));
	}

	/**
	 * A row is added only for a statement whose property is listed.
	 */
	private void fill(Team.Definition definition, Supplier<PropertyViewer> row) {
		// A statement is matched to a property by name. If two listed properties share a name, the
		// first one wins.
		Property property = properties.stream().filter(p -> p.name().equals(definition.property())).findFirst().orElse(null);
		if (property == null) return;
		row.get().property(property).value(definition.value()).refresh();
	}
}
