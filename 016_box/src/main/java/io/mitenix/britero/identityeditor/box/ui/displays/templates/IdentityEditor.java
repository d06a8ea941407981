/*
 * Edits one team identity by building a PropertyEditor for each given property, each filled with
 * the identity's current value. Each change is kept in a map keyed by property name and is added
 * to the identity only when save runs. Callers set identity, properties and a checker before
 * refresh. Setting a new identity discards pending changes. refresh rebuilds every editor behind a
 * loading layer and shows the main layer only if an identity is set.
 */
package io.mitenix.britero.identityeditor.box.ui.displays.templates;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.zif.grammar.Property;
import io.mitenix.britero.identityeditor.box.ui.displays.notifiers.IdentityEditorNotifier;
import io.mitenix.britero.shared.Team;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

public class IdentityEditor extends AbstractIdentityEditor<IdentityEditorNotifier, Box> {
    private Team.Identity identity;
    private List<Property> properties;
    /**
     * Pending edits keyed by property name. An identity call replaces this map, and save does not
     * clear it.
     */
    private Map<String, Team.Statement> statements = new HashMap<>();
    private BiFunction<Property, String, Boolean> propertyChecker;

    public IdentityEditor(Box box) {
        super(box);
    }

    public IdentityEditor identity(Team.Identity identity) {
        this.identity = identity;
        // A fresh map drops any edits still pending for the previous identity.
        this.statements = new HashMap<>();
        return this;
    }

    /**
     * Appends the kept statements to the identity; a cancelled dialog never calls it.
     */
    public void save() {
        // Appends in the map's iteration order, which a HashMap does not tie to edit order. The
        // map is kept afterwards, so a second call appends the same definitions again.
        statements.forEach((property, statement) -> identity.append(definitionOf(property, statement.value())));
    }

    public List<Team.Statement> statements() {
        // Returns a new list, so callers cannot change the pending map through it. Its order
        // follows the HashMap.
        return new ArrayList<>(statements.values());
    }

    public IdentityEditor properties(List<Property> properties) {
        this.properties = properties;
        return this;
    }

    public IdentityEditor propertyChecker(BiFunction<Property, String, Boolean> propertyChecker) {
        this.propertyChecker = propertyChecker;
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
        this.loadingLayer.visible(true);
        this.mainLayer.visible(false);
    }

    private void hideLoading() {
        this.loadingLayer.visible(false);
        // After a rebuild the main layer stays hidden while no identity is set.
        this.mainLayer.visible(identity != null);
    }

    /**
     * Shows no editor until the properties are set (a proxy page refreshes a new editor at once);
     * with them it needs the identity, otherwise a NullPointerException follows. Editors are rebuilt
     * from scratch in list order.
     */
    private void refreshIdentity() {
        propertiesStamp.clear();
        if (properties == null) return;
        properties.forEach(p -> fill(definitionOf(p.name()), propertiesStamp.add()));
    }

    private void fill(Team.Definition definition, PropertyEditor editor) {
        // Looks up the Property by name in the same list the editors were built from; with
        // duplicate names, the first match wins.
        editor.property(propertyOf(definition.property()));
        editor.propertyChecker(propertyChecker);
        editor.value(definition.value());
        // Each change becomes the pending statement for this property, replacing any earlier edit
        // of it.
        editor.onChange(value -> saveStatement(definition, value));
        editor.refresh();
    }

    private Team.Definition definitionOf(String property) {
        Team.Statement statement = identity.get(property);
        // A property with no statement in the identity is edited from an empty string.
        String value = statement != null ? statement.value() : "";
        return definitionOf(property, value);
    }

    private Team.Definition definitionOf(String property, String value) {
        // The returned definition is fixed; it always reports the property and value it was built
        // with.
        return new Team.Definition() {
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

    private void saveStatement(Team.Definition definition, String value) {
        // For a property beginning with "role/", a null or empty value is replaced by the fixed
        // string "from 99999999". For example, clearing "role/admin" stores "from 99999999", not
        // "".
        if (definition.property().startsWith("role/") && (value == null || value.isEmpty()))
            value = "from 99999999";
        // The change is kept in statements, where it replaces any earlier edit of the same
        // property, until save appends them to the identity.
        statements.put(definition.property(), statementOf(definition.property(), value));
    }

    private Team.Statement statementOf(String property, String value) {
        return new Team.Statement(property, value);
    }

    private Property propertyOf(String name) {
        // Returns null when no property has the given name.
        return properties.stream().filter(p -> p.name().equals(name)).findFirst().orElse(null);
    }
}
