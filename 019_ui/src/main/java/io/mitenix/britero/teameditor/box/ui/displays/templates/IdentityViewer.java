/*
 * Shows one team identity as three stamp lists: features, ids followed by credentials, and roles,
 * each row holding a definition's property and value. refresh shows the loading layer, refills the
 * lists when an identity is set, then shows either the main or the empty layer, so identity(...)
 * must be called before refresh.
 */
package io.mitenix.britero.teameditor.box.ui.displays.templates;

import io.mitenix.alexandria.core.Box;

public class IdentityViewer extends AbstractIdentityViewer<Box> {
	private io.mitenix.britero.shared.Team.Identity identity;

	public IdentityViewer(Box box) {
        super(box);
	}

    public IdentityViewer identity(io.mitenix.britero.shared.Team.Identity identity) {
        this.identity = identity;
        return this;
    }

    @Override
	public void init() {
		super.init();
        featuresTitle.value(translate("Features"));
        credentialsTitle.value(translate("Credentials"));
        rolesTitle.value(translate("Roles"));
	}

	@Override
	public void refresh() {
        super.refresh();
        showLoading();
        refreshIdentity();
        hideLoading();
	}

    private void refreshIdentity() {
        // Without an identity the lists keep whatever rows they already had; only the layers
        // change.
        if (identity == null) return;
        refreshFeatures();
        refreshCredentials();
        refreshRoles();
    }

    private void showLoading() {
        loadingLayer.visible(true);
        emptyLayer.visible(false);
        mainLayer.visible(false);
    }

    private void hideLoading() {
        loadingLayer.visible(false);
        emptyLayer.visible(identity == null);
        mainLayer.visible(identity != null);
    }

    private void refreshFeatures() {
        featuresPanel.featuresStamp.clear();
        identity.features().forEach(f -> fill(f, featuresPanel.featuresStamp.add()));
    }


    private void refreshCredentials() {
        // Clearing each stamp before adding keeps rows from an earlier identity out; ids and
        // credentials share one list, with ids first.
        credentialsPanel.credentialsStamp.clear();
        identity.ids().forEach(f -> fill(f, credentialsPanel.credentialsStamp.add()));
        identity.credentials().forEach(f -> fill(f, credentialsPanel.credentialsStamp.add()));
    }

    private void refreshRoles() {
        rolesPanel.rolesStamp.clear();
        identity.roles().forEach(f -> fill(f, rolesPanel.rolesStamp.add()));
    }

    /**
     * Copies one definition into a freshly added row.
     */
    private void fill(io.mitenix.britero.shared.Team.Definition definition, DefinitionViewer viewer) {
        viewer.property.value(definition.property());
        viewer.value.value(definition.value());
    }

}
