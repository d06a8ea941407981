/*
 * Lets the user browse one team's identities one at a time and add or edit them through a dialog.
 * filter runs the team's search, puts the cursor on the first match and refreshes; previous and
 * next move the cursor through the matches, and refresh sets the toolbar, viewer and info line
 * from it. Accepting the dialog saves its editor, tells the two optional listeners, reruns the
 * last search and moves to the saved identity. Adding reads the team directly, so team(...) should
 * be set before the add dialog opens.
 */
package io.mitenix.britero.teameditor.box.ui.displays.templates;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.UserMessage;
import io.mitenix.alexandria.zif.grammar.Property;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

public class TeamEditor extends AbstractTeamEditor<Box> {
	private io.mitenix.britero.shared.Team team;
	private List<Property> properties = new ArrayList<>();
	private String condition;
	/**
	 * Index of the shown identity in identities; each search resets it to 0, and current() reads
	 * it only when the list is non-empty.
	 */
	private int current = 0;
	/**
	 * Last search result; empty until the first filter, so current() gives null before then.
	 */
	private List<io.mitenix.britero.shared.Team.Identity> identities = Collections.emptyList();
	private Consumer<io.mitenix.britero.shared.Team> modifiedListener;
	private Consumer<io.mitenix.britero.shared.Team.Identity> identityModifiedListener;

	public TeamEditor(Box box) {
		super(box);
	}

	public TeamEditor team(io.mitenix.britero.shared.Team team, List<Property> properties) {
		this.team = team;
		this.properties = properties;
		return this;
	}

	public TeamEditor onModify(Consumer<io.mitenix.britero.shared.Team> listener) {
		this.modifiedListener = listener;
		return this;
	}

	public TeamEditor onModifyIdentity(Consumer<io.mitenix.britero.shared.Team.Identity> listener) {
		this.identityModifiedListener = listener;
		return this;
	}

	public void filter(String condition) {
		this.condition = condition;
		// Without a team (its file could not be read) the list is empty.
		this.identities = this.team != null ? this.team.search(condition) : Collections.emptyList();
		current = 0;
		refresh();
	}

	@Override
	public void init() {
		super.init();
		initToolbar();
		initDialog();
	}

	private void initToolbar() {
		// Typing searches with the field's value; Enter repeats the search with the stored
		// condition.
		search.onChange(e -> filter((String) e.value()));
		search.onEnterPress(e -> filter());
		previous.onExecute(e -> previous());
		next.onExecute(e -> next());
	}

	private void initDialog() {
		openAddIdentity.onOpen(e -> {
			identityDialogBox.title(translate("Add identity"));
			identityDialogBox.main.dialog.properties(properties);
			identityDialogBox.main.dialog.identity(createIdentity());
			identityDialogBox.main.dialog.refresh();
		});
		openEditIdentity.onOpen(e -> {
			identityDialogBox.title(translate("Edit identity"));
			identityDialogBox.main.dialog.properties(properties);
			identityDialogBox.main.dialog.identity(current());
			identityDialogBox.main.dialog.refresh();
		});
		cancel.onExecute(e -> identityDialogBox.close());
		accept.onExecute(e -> saveIdentity());
	}

	private io.mitenix.britero.shared.Team.Identity createIdentity() {
		return team.createIdentity();
	}

	/**
	 * The dialog's changes go into its identity; listeners receive the team and that identity. The
	 * last search then runs again, so an added identity is listed, and the saved one is shown if the
	 * search lists it (otherwise the first match).
	 */
	private void saveIdentity() {
		identityDialogBox.close();
		identityDialogBox.main.dialog.identityEditor.save();
		notifyUser(translate("Identity saved"), UserMessage.Type.Success);
		notifySave(identityDialogBox.main.dialog.identity());
		if (team != null) identities = team.search(condition);
		current = Math.max(identities.indexOf(identityDialogBox.main.dialog.identity()), 0);
		refresh();
	}


	private void notifySave(io.mitenix.britero.shared.Team.Identity identity) {
		if (modifiedListener != null) modifiedListener.accept(team);
		if (identityModifiedListener != null) identityModifiedListener.accept(identity);
	}

	@Override
	public void refresh() {
		super.refresh();
		// Before a team is set only the base refresh runs, leaving the toolbar, viewer and info
		// line unchanged.
		if (team == null) return;
		refreshToolbar();
		refreshIdentity();
		refreshInfo();

	}

	private void refreshToolbar() {
		previous.readonly(!canPrevious());
		next.readonly(!canNext());
	}

	private void refreshIdentity() {
		// An empty result passes null, which makes the viewer show its empty layer.
		identityViewer.identity(current());
		identityViewer.refresh();
	}

	private void refreshInfo() {
		String message = condition != null && !condition.isEmpty() ? InfoMessageWithCondition : InfoMessage;
		// Example, ignoring translation: 3 matches for "ana" gives "3 identities for ana"; with no
		// condition the single %s ignores the extra argument.
		info.value(String.format(translate(message), identitiesCountMessage(identities.size()), condition));
	}

	private io.mitenix.britero.shared.Team.Identity current() {
		return identities.size() > 0 ? identities.get(current) : null;
	}

	private void previous() {
		current--;
		if (current < 0) current = 0;
		refresh();
	}

	private boolean canPrevious() {
		return identities.size() > 0 && current > 0;
	}

	private void next() {
		current++;
		// The clamp stops at the last match, e.g. index 2 of 3 matches.
		if (current >= identities.size()) current = identities.size() - 1;
		refresh();
	}

	private boolean canNext() {
		return identities.size() > 0 && current < identities.size() - 1;
	}

	private void filter() {
		filter(condition);
	}

	public String identitiesCountMessage(int count) {
		// Zero or negative reads as no identities; larger counts use the default locale's
		// grouping, e.g. 1234 as "1,234 identities" in English.
		if (count <= 0) return translate("No identities");
		if (count == 1) return translate("1 identity");
		return NumberFormat.getNumberInstance().format(count) + translate(" identities");
	}

	private static final String InfoMessage = "%s";
	private static final String InfoMessageWithCondition = "%s for %s";
}
