/*
 * Shows the current user's identity and lets them edit it. On every refresh the identity is looked
 * up in the box's team and handed, with every grammar property, to the identity viewer. Opening
 * the edit dialog gives it the editable properties, the duplicate checker and the same identity.
 * Accepting closes the dialog, saves its editor, passes the dialog's identity and statements to
 * the box and refreshes. The identity field is shared by the viewer, the dialog and the checker,
 * so all three use the identity read at the last refresh.
 */
package io.mitenix.britero.identityeditor.box.ui.displays.templates;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.UserMessage;
import io.mitenix.alexandria.zif.grammar.Property;
import io.mitenix.britero.identityeditor.box.ContextManager;
import io.mitenix.britero.identityeditor.box.IdentityEditorBox;
import io.mitenix.britero.identityeditor.box.ui.TeamHelper;
import io.mitenix.britero.identityeditor.box.ui.displays.notifiers.ProfileEditorNotifier;
import io.mitenix.britero.shared.Team;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Shows the logged user's own identity and edits it: every property but the roles, which only their managers
 * change. Without an identity for the user, only the not-found message shows.
 */
public class ProfileEditor extends AbstractProfileEditor<ProfileEditorNotifier, Box> {
	private Team.Identity identity;

	public ProfileEditor(Box box) {
		super(box);
	}

	@Override
	public void init() {
		super.init();
		openEditIdentity.onOpen(e -> {
			identityDialogBox.title(translate("Edit identity"));
			// The dialog is refreshed on each opening, so it starts from the identity of the last
			// refresh rather than from edits that were cancelled.
			dialog.properties(editableProperties()).propertyChecker(this::checkPropertyValue).identity(identity).refresh();
		});
		cancel.onExecute(e -> identityDialogBox.close());
		accept.onExecute(e -> save());
	}

	@Override
	public void refresh() {
		super.refresh();
		// This is null when the user has no identity in the team; the early return below then
		// leaves the viewer as it was.
		identity = TeamHelper.identity(editorBox().team(), user());
		profileNotFoundLayer.visible(identity == null);
		profileEditorLayer.visible(identity != null);
		if (identity == null) return;
		identityViewer.identity(identity, editorBox().team().grammar().getAll());
		identityViewer.refresh();
	}

	private IdentityEditorBox editorBox() {
		return (IdentityEditorBox) box();
	}

	private List<Property> editableProperties() {
		// Every non-role property is kept. A role property is kept only when the user manages it
		// in the team under the box's identity-manager roles.
		return editorBox().team().grammar().getAll().stream()
				.filter(p -> !p.isRole() || TeamHelper.isRolePropertyManager(editorBox().team(), editorBox().identityManagerRoles(), user(), p))
				.collect(Collectors.toList());
	}

	/**
	 * As in the team editor: an id or credential value may not be one of another identity's.
	 */
	private Boolean checkPropertyValue(Property property, String value) {
		if (!property.isIdentifier() && !property.isCredential()) return true;
		// Collects the id and credential values of every identity returned by search("") except
		// the edited one, which is skipped by id so that it may keep its own values. For example,
		// typing another identity's username returns false.
		return editorBox().team().search("").stream().filter(i -> !i.id().equals(identity.id()))
				.flatMap(i -> Stream.concat(i.ids().stream().map(Team.Id::value), i.credentials().stream().map(Team.Credential::value)))
				.noneMatch(value::equals);
	}

	private void save() {
		identityDialogBox.close();
		// The dialog's editor is saved before its identity and statements are handed to the box
		// below.
		dialog.identityEditor.save();
		ContextManager.register(soul());
		notifyUser(translate("Identity saved"), UserMessage.Type.Success);
		editorBox().save(dialog.identity(), dialog.statements());
		// The identity is read again, so the viewer shows the saved values.
		refresh();
	}
}
