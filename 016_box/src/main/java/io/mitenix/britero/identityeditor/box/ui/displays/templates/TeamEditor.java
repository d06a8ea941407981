/*
 * Shows a team's identities one at a time, with search, previous/next paging, an add or edit
 * dialog, and a PDF or Excel download of the listed identities. filter builds the list from a
 * plain search plus searches under the feature/, credential/ and role/ prefixes, merged by id, and
 * resets the index to the first entry. refresh then draws the toolbar, the identity at that index
 * and the count. Saving from the dialog calls the modify listeners. reloadTeam swaps in a new team
 * and keeps the dialog's identity selected while it is still listed.
 */
package io.mitenix.britero.identityeditor.box.ui.displays.templates;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.logger.Logger;
import io.mitenix.alexandria.office.ExcelReportBuilder;
import io.mitenix.alexandria.ui.displays.UserMessage;
import io.mitenix.alexandria.ui.spark.UIFile;
import io.mitenix.alexandria.ui.utils.DelayerUtil;
import io.mitenix.alexandria.zif.grammar.Property;
import io.mitenix.britero.identityeditor.box.ContextManager;
import io.mitenix.britero.identityeditor.box.IdentityEditorBox;
import io.mitenix.britero.identityeditor.box.ui.TeamHelper;
import io.mitenix.britero.identityeditor.box.ui.displays.notifiers.TeamEditorNotifier;
import io.mitenix.britero.identityeditor.box.util.DocumentBuilder;
import io.mitenix.britero.identityeditor.box.util.FieldMapper;
import io.mitenix.britero.identityeditor.box.util.Formatters;
import io.mitenix.britero.identityeditor.box.util.IdentitiesTsvGenerator;
import io.mitenix.britero.shared.Identity;
import io.mitenix.britero.shared.Team;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.text.NumberFormat;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.stream.Collectors;

public class TeamEditor extends AbstractTeamEditor<TeamEditorNotifier, Box> {
	private Team team;
	/**
	 * Last applied search text. Enter presses and reloadTeam reuse it rather than reading the
	 * search field.
	 */
	private String condition;
	/**
	 * Index into identities of the identity on show. filter and reloadTeam reset it, and previous
	 * and next clamp it.
	 */
	private int current = 0;
	/**
	 * Starts immutable and empty. filter and reloadTeam replace it with the list from team.search,
	 * and addAll appends to that list.
	 */
	private List<Team.Identity> identities = Collections.emptyList();
	private Consumer<Team> modifiedListener;
	private BiConsumer<Team.Identity, List<Team.Statement>> identityModifiedListener;
	private List<String> identityManagerRoles = new ArrayList<>();

	public TeamEditor(Box box) {
		super(box);
	}

	public TeamEditor team(Team team) {
		this.team = team;
		return this;
	}

	public TeamEditor identityManagerRoles(List<String> roles) {
		this.identityManagerRoles = roles;
		return this;
	}

	public TeamEditor onModify(Consumer<Team> listener) {
		this.modifiedListener = listener;
		return this;
	}

	public TeamEditor onModifyIdentity(BiConsumer<Team.Identity, List<Team.Statement>> listener) {
		this.identityModifiedListener = listener;
		return this;
	}

	public List<io.mitenix.alexandria.zif.grammar.Property> filterProperties(List<io.mitenix.alexandria.zif.grammar.Property> properties) {
		// Keeps only the properties that TeamHelper.isRolePropertyManager accepts for this team,
		// the manager roles and the current user. The viewer, the dialog and the download all use
		// this subset.
		return properties.stream().filter(p -> TeamHelper.isRolePropertyManager(team, this.identityManagerRoles, user(), p)).collect(Collectors.toList());
	}

	public void filter(String condition) {
		this.condition = condition;
		identityLayer.visible(false);
		if (team != null) {
			// The list returned here must accept adds, because each prefixed search is appended
			// into it.
			identities = team.search(condition);
			addAll(team.search("feature/", condition));
			addAll(team.search("credential/", condition));
			addAll(team.search("role/", condition));
		} else
			identities = Collections.emptyList();
		loadingLayer.visible(false);
		identityLayer.visible(true);
		// Resets to the first entry so the index is valid for the new list.
		current = 0;
	}

	private void addAll(List<Team.Identity> result) {
		// Ids are collected once, before anything is added. So only identities already in the list
		// are skipped, and the feature/, credential/ and role/ results are merged in that order.
		final List<String> ids = identities.stream().map(Identity::id).collect(Collectors.toList());
		result.stream().filter(i -> !ids.contains(i.id())).forEach(i -> identities.add(i));
	}

	@Override
	public void init() {
		super.init();
		initToolbar();
		initDialog();
	}

	private void initToolbar() {
		// Typing is passed to DelayerUtil with 1000 before it filters and refreshes. Enter filters
		// at once, but with the stored condition.
		search.onChange(e -> DelayerUtil.execute(this, unused -> {
			filter((String) e.value());
			refresh();
		}, 1000));
		search.onEnterPress(e -> filter());
		previous.onExecute(e -> previous());
		next.onExecute(e -> next());
		download.onExecute(e -> download(e.option()));
	}

	private void initDialog() {
		// Adding and editing prepare the dialog the same way: the filtered properties and the
		// uniqueness checker. Adding supplies a new identity from the team, and editing supplies
		// the one on show.
		openAddIdentity.onOpen(e -> {
			identityDialogBox.title(translate("Add identity"));
			identityDialogBox.main.dialogLayer.dialog.properties(filterProperties(team.grammar().getAll()));
			identityDialogBox.main.dialogLayer.dialog.propertyChecker(this::checkPropertyValue);
			identityDialogBox.main.dialogLayer.dialog.identity(createIdentity());
			identityDialogBox.main.dialogLayer.dialog.refresh();
		});
		openEditIdentity.onOpen(e -> {
			identityDialogBox.title(translate("Edit identity"));
			identityDialogBox.main.dialogLayer.dialog.properties(filterProperties(team.grammar().getAll()));
			identityDialogBox.main.dialogLayer.dialog.propertyChecker(this::checkPropertyValue);
			identityDialogBox.main.dialogLayer.dialog.identity(current());
			identityDialogBox.main.dialogLayer.dialog.refresh();
		});
		cancel.onExecute(e -> identityDialogBox.close());
		accept.onExecute(e -> saveIdentity());
	}

	/**
	 * Only identifier and credential properties are checked. A value fails when any other identity
	 * from team.search("") already uses it as an id or a credential. Example: A has id "x"; saving
	 * "x" for B gives false, but for A itself gives true.
	 */
	private Boolean checkPropertyValue(io.mitenix.alexandria.zif.grammar.Property property, String value) {
		Team.Identity identity = identityDialogBox.main.dialogLayer.dialog.identity();
		if (!property.isIdentifier() && !property.isCredential()) return true;
		List<Team.Identity> allIdentities = team.search("");
		final List<String> idsValues = allIdentities.stream().filter(i -> !i.id().equals(identity.id())).map(i -> i.ids().stream().map(Team.Id::value).collect(Collectors.toList())).flatMap(Collection::stream).collect(Collectors.toList());
		final List<String> credentialsValues = allIdentities.stream().filter(i -> !i.id().equals(identity.id())).map(i -> i.credentials().stream().map(Team.Credential::value).collect(Collectors.toList())).flatMap(Collection::stream).collect(Collectors.toList());
		return !idsValues.contains(value) && !credentialsValues.contains(value);
	}

	private Team.Identity createIdentity() {
		return team.createIdentity();
	}

	/**
	 * Closes the dialog, then saves through its identity editor and registers the session context.
	 * It tells the user and listeners, and shows the saved identity. The list itself is not
	 * rebuilt here.
	 */
	private void saveIdentity() {
		identityDialogBox.close();
		identityDialogBox.main.dialogLayer.dialog.identityEditor.save();
		ContextManager.register(soul());
		notifyUser(translate("Identity saved"), UserMessage.Type.Success);
		notifySave(identityDialogBox.main.dialogLayer.dialog.identity(), identityDialogBox.main.dialogLayer.dialog.statements());
		refreshIdentity(identityDialogBox.main.dialogLayer.dialog.identity());
	}

	private void notifySaveIdentities() {
		if (modifiedListener != null) modifiedListener.accept(team);
	}

	private void notifySave(Team.Identity identity, List<Team.Statement> statements) {
		notifySaveIdentities();
		if (identityModifiedListener != null) identityModifiedListener.accept(identity, statements);
	}

	public void reloadTeam(Team team) {
		this.team = team;
		// Only the plain search is rerun here, not the prefixed ones that filter adds.
		identities = team.search(condition);
		updateIdentity();
		refresh();
	}

	private void updateIdentity() {
		Team.Identity identity = identityDialogBox.main.dialogLayer.dialog.identity();
		// With no dialog identity yet, or one not in the new list, the first entry is chosen.
		int pos = identity != null ? findIdentity(identity) : -1;
		// Keeps the dialog's identity selected if it is still listed, otherwise (or before any
		// dialog opened) falls back to the first one.
		current = pos != -1 ? pos : 0;
	}

	private int findIdentity(Team.Identity identity) {
		// Matches by id rather than by object, since a reloaded team gives new identity instances.
		for (int i = 0; i < identities.size(); i++)
			if (identities.get(i).id().equals(identity.id()))
				return i;
		return -1;
	}

	@Override
	public void refresh() {
		super.refresh();
		refreshLayers();
		// Without a team only the "file not found" layer shows, and nothing below runs.
		if (team == null) return;
		refreshToolbar();
		refreshIdentity(current());
		refreshInfo();
	}

	private void refreshLayers() {
		identitiesFileNotFoundLayer.visible(team == null);
		teamEditorLayer.visible(team != null);
	}

	private void refreshToolbar() {
		previous.readonly(!canPrevious());
		next.readonly(!canNext());
		// The add button is shown only when TeamHelper.isRootIdentityManager accepts the current
		// user for this team.
		openAddIdentity.visible(TeamHelper.isRootIdentityManager(team, this.identityManagerRoles, user()));
	}

	private void refreshIdentity(Team.Identity identity) {
		identityViewer.identity(identity, filterProperties(team.grammar().getAll()));
		identityViewer.refresh();
	}

	private void refreshInfo() {
		info.value(identitiesCountMessage(identities.size()));
	}

	private Team.Identity current() {
		// Returns null for an empty list, and that null is then passed to the viewer.
		return identities.size() > 0 ? identities.get(current) : null;
	}

	private void previous() {
		current--;
		if (current < 0) current = 0;
		refresh();
	}

	private boolean canPrevious() {
		// Used to make the buttons read-only at the ends of the list. For example, with 3
		// identities and current 2, next is read-only and previous is not.
		return identities.size() > 0 && this.current > 0;
	}

	private void next() {
		current++;
		if (current >= identities.size()) current = identities.size() - 1;
		refresh();
	}

	private boolean canNext() {
		return identities.size() > 0 && this.current < identities.size() - 1;
	}

	private void filter() {
		filter(condition);
		refresh();
	}

	private UIFile download(String option) {
		// A null option or "PDF" gives a PDF. Any other option gives an Excel file, and
		// generateContent picks the same way.
		String extension = option == null || option.equals("PDF") ? "pdf" : "xlsx";
		return new UIFile() {
			@Override
			public String label() {
				return "identities_" + Formatters.downloadDate(Instant.now(), language(), extension);
			}

			@Override
			public InputStream content() {
				// The report is built only when content() is read, with a loading message before
				// and a success message after.
				notifyUser(translate("Generating report..."), UserMessage.Type.Loading);
				InputStream content = generateContent(option);
				notifyUser(translate("Report generated"), UserMessage.Type.Success);
				return content;
			}

			private InputStream generateContent(String option) {
				return option == null || option.equals("PDF") ? generatePdfContent() : generateExcelContent();
			}

			private InputStream generatePdfContent() {
				File destination = null;
				try {
					// Needs the box to be an IdentityEditorBox, which supplies the templates and
					// the identity extractor.
					IdentityEditorBox box = (IdentityEditorBox) box();
					destination = Files.createTempFile("identities_", UUID.randomUUID().toString()).toFile();
					File template = box.template("identities.docx");
					// Property names map to labels with any "prefix/" stripped; of two properties
					// with the same stripped name the first one's label is kept.
					FieldMapper mapper = FieldMapper.map(identities, team.grammar().getAll().stream().collect(Collectors.toMap(p -> onlyNameOf(p), io.mitenix.alexandria.zif.grammar.Property::label, (first, second) -> first)));
					DocumentBuilder.create(destination).with(template).merging(mapper.fields(), mapper.tables()).build();
					// The stream is opened over the temporary file, and the finally block then
					// deletes that file on every path.
					return new FileInputStream(destination);
				} catch (IOException e) {
					Logger.error(e);
					// On I/O failure the user is told and the download fails, rather than giving an
					// empty file.
					notifyUser(translate("Report not generated"), UserMessage.Type.Error);
					throw new UncheckedIOException(e);
				} finally {
					// Removes the temporary file whether or not building succeeded.
					if (destination != null && destination.exists()) destination.delete();
				}
			}

			private InputStream generateExcelContent() {
				File destination = null;
				try {
					IdentityEditorBox box = (IdentityEditorBox) box();
					destination = Files.createTempFile("identities_", UUID.randomUUID().toString()).toFile();
					// Writes the identities as TSV into a temporary file, and ExcelReportBuilder
					// builds the workbook from it and the template. The file is deleted in finally
					// after build returns.
					new IdentitiesTsvGenerator(language(), box.identityExtractor(), team.grammar().getAll()).generate(identities, destination);
					File template = box.template("identities.xlsx");
					return ExcelReportBuilder.create().template(template).build(destination);
				} catch (IOException e) {
					Logger.error(e);
					notifyUser(translate("Report not generated"), UserMessage.Type.Error);
					throw new UncheckedIOException(e);
				} finally {
					if (destination != null && destination.exists()) destination.delete();
				}
			}
		};
	}

	/**
	 * Drops everything up to the first slash: "feature/email" gives "email", "a/b/c" gives "b/c",
	 * and a name without a slash is kept whole.
	 */
	private String onlyNameOf(io.mitenix.alexandria.zif.grammar.Property property) {
		String name = property.name();
		if (!name.contains("/")) return name;
		return name.substring(name.indexOf("/") + 1);
	}

	/**
	 * Zero or fewer gives "No identities" and 1 gives "1 identity". Larger counts use the default
	 * locale's grouping, for example 1234 gives "1,234 identities" in an English locale.
	 */
	public String identitiesCountMessage(int count) {
		if (count <= 0) return translate("No identities");
		if (count == 1) return translate("1 identity");
		return NumberFormat.getNumberInstance().format(count) + translate(" identities");
	}
}
