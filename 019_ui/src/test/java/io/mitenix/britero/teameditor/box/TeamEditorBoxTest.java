/*
 * Exercises the team editor end to end: one box is started on port 0 for the whole class, and each
 * test opens its own Browser, sends events addressed by an owner id and a display id, and waits
 * for the pushed messages it expects. Messages are JSON objects with a name, a display id d, an
 * owner o and a value v. The private helpers match or collect them from browser.messages.
 */
package io.mitenix.britero.teameditor.box;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import io.mitenix.alexandria.ui.Browser;
import io.mitenix.britero.teameditor.box.ui.displays.templates.TeamEditor;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;

/**
 * The team editor's jobs, each through a browser session on the box's own server, over /example.zif (each page
 * loads its own copy of the team). Display ids are the templates' fixed ones.
 */
class TeamEditorBoxTest {
	/**
	 * These must equal the ids the templates emit; a wrong one makes the awaits and filters that
	 * use it never match.
	 */
	private static final String TeamEditor = "Opp", Search = "X9A", Info = "_4yn", Previous = "Q8L", Next = "RVK", Add = "VVW",
			Edit = "W9v", Accept = "g93", Cancel = "_0rK", DialogBox = "_5zv", EditorMain = "xW9", Label = "DKx", Value = "GN7", ViewerLabel = "nWR";
	private static TeamEditorBox box;

	@BeforeAll
	static void start() {
		// Port 0 goes through parseInt like any other; the tests then reach the server only
		// through box.port(), never a fixed number.
		box = new TeamEditorBox(Map.of("port", "0")).start();
	}

	@AfterAll
	static void stop() {
		// Runs once after all tests, since every test shares this one server.
		box.stop();
	}

	@Test
	void opensTheHeaderTheTeamEditorOnTheFirstIdentityAndTheFooter() throws Exception {
		Browser browser = new Browser(box.port()).open("/");
		browser.await(m -> personified(m, "XBW", "value", "Editor de identidades"));
		// Info counts identities; three is the size of the team the page starts with.
		browser.await("refreshValue", Info, "3 identities");
		browser.await("refreshValue", null, "Ana García");
		browser.await(m -> personified(m, "_1kR", "site", "http://mitenix.io"));
	}

	@Test
	void searchesIdentities() throws Exception {
		Browser browser = new Browser(box.port()).open("/");
		// A notifyChange on the search field filters at once; Info then reports the match count
		// together with the query.
		browser.send(TeamEditor, Search, "notifyChange", "bruno");
		browser.await("refreshValue", Info, "1 identity for bruno");
		browser.await("refreshValue", null, "Bruno Díaz");
	}

	@Test
	void goesToTheNextAndPreviousIdentity() throws Exception {
		Browser browser = new Browser(box.port()).open("/");
		browser.send(TeamEditor, Next, "execute", "");
		browser.await("refreshValue", null, "Bruno Díaz");
		// Previous is read-only only on the first identity: false after one Next, true again once
		// back.
		browser.await("refreshReadonly", Previous, "false");
		browser.send(TeamEditor, Previous, "execute", "");
		browser.await("refreshValue", null, "Ana García");
		browser.await("refreshReadonly", Previous, "true");
	}

	@Test
	void addsAnIdentityWhoseValuesTheGrammarChecks() throws Exception {
		Browser browser = new Browser(box.port()).open("/");
		Map<String, String> editors = openDialog(browser, Add, "Add identity");
		browser.send(editors.get("id/email"), Value, "notifyChange", "erin");
		// A value the grammar rejects gives its message and the field is reset to empty.
		awaitMessage(browser, "Expected #email");
		browser.await("refreshValue", Value, "");
		browser.send(editors.get("id/email"), Value, "notifyChange", "erin@mitenix.io");
		browser.send(TeamEditor, Accept, "execute", "");
		awaitMessage(browser, "Identity saved");
		browser.send(TeamEditor, Search, "notifyChange", "erin");
		browser.await("refreshValue", Info, "1 identity for erin");
	}

	@Test
	void editsTheCurrentIdentityInTheDialog() throws Exception {
		Browser browser = new Browser(box.port()).open("/");
		Map<String, String> editors = openDialog(browser, Edit, "Edit identity");
		browser.send(editors.get("feature/status"), Value, "notifyChange", "no activo");
		browser.send(TeamEditor, Accept, "execute", "");
		awaitMessage(browser, "Identity saved");
		browser.send(TeamEditor, Search, "notifyChange", "ana");
		browser.await("refreshValue", null, "no activo");
	}

	@Test
	void anAcceptedIdentityIsListedAndShownAtOnce() throws Exception {
		Browser browser = new Browser(box.port()).open("/");
		Map<String, String> editors = openDialog(browser, Add, "Add identity");
		browser.send(editors.get("id/email"), Value, "notifyChange", "erin@mitenix.io");
		browser.send(TeamEditor, Accept, "execute", "");
		// Accepting raises the count from three to four and the viewer shows the new identity
		// straight away.
		browser.await("refreshValue", Info, "4 identities");
		browser.await("refreshValue", null, "erin@mitenix.io");
	}

	@Test
	void cancellingTheDialogDropsItsChanges() throws Exception {
		Browser browser = new Browser(box.port()).open("/");
		Map<String, String> editors = openDialog(browser, Edit, "Edit identity");
		browser.send(editors.get("feature/status"), Value, "notifyChange", "no activo");
		browser.send(TeamEditor, Cancel, "execute", "");
		browser.send(TeamEditor, Search, "notifyChange", "ana");
		browser.await("refreshValue", null, "activo");
	}

	@Test
	void withoutATeamTheEditorFiltersToNoIdentity() {
		// Built directly on the box with no browser; team(null, empty list) followed by filter of
		// an empty query must not throw.
		assertDoesNotThrow(() -> new TeamEditor(box).team(null, List.of()).filter(""));
	}

	@Test
	void theViewerShowsFeaturesCredentialsAndRolesOfTheCurrentIdentity() throws Exception {
		Browser browser = new Browser(box.port()).open("/");
		for (String title : new String[]{"Features", "Credentials", "Roles"}) browser.await("refreshValue", null, title);
		// Compared as sets, so row order and repeated messages don't matter.
		assertEquals(Set.of("feature/photo", "feature/status", "feature/division", "feature/nombre", "feature/cuentas"), rows(browser, "featuresStamp"));
		assertEquals(Set.of("id/rpe", "id/email", "credential/ldap"), rows(browser, "credentialsStamp"));
		assertEquals(Set.of("role/cm responsable nacional"), rows(browser, "rolesStamp"));
		browser.await("refreshValue", null, "from 20200101 to 99999999");
	}

	/**
	 * Matches a personify message whose v object holds key equal to value; a null display accepts
	 * any d. Comparing JsonPrimitive objects means a v that lacks the key gives false rather than
	 * an exception, since equals with null is false.
	 */
	private static boolean personified(JsonObject message, String display, String key, String value) {
		return message.get("name").getAsString().equals("personify") && (display == null || message.get("d").getAsString().equals(display))
				&& new JsonPrimitive(value).equals(message.getAsJsonObject("v").get(key));
	}

	private static void awaitMessage(Browser browser, String text) throws InterruptedException {
		// The user message text must match exactly.
		browser.await(m -> m.get("name").getAsString().equals("userMessage") && m.getAsJsonObject("v").get("message").getAsString().equals(text));
	}

	/**
	 * Opens the identity dialog; gives its definition editors' ids by property.
	 */
	private static Map<String, String> openDialog(Browser browser, String opener, String title) throws InterruptedException {
		// The opener is sent within the TeamEditor owner; the awaits make sure the dialog's title
		// and editor are shown before its messages are collected.
		browser.send(TeamEditor, opener, "execute", "");
		browser.await("refreshTitle", DialogBox, title);
		browser.await("refreshVisibility", EditorMain, "true");
		// Reads every message since the page opened: each Label refreshValue maps its text, the
		// property, to its owner id. Collectors.toMap throws IllegalStateException if two labels
		// carry the same property, for example after the dialog has been opened twice in one
		// session.
		return browser.messages.stream().filter(m -> m.get("name").getAsString().equals("refreshValue") && m.get("d").getAsString().equals(Label))
				.collect(Collectors.toMap(m -> m.get("v").getAsString(), m -> m.get("o").getAsString()));
	}

	/**
	 * The properties of the viewer rows in a stamp.
	 */
	private static Set<String> rows(Browser browser, String stamp) {
		// First step: the display ids of rows personified into the given stamp, found through
		// their container value.
		Set<String> rows = browser.messages.stream().filter(m -> personified(m, null, "container", stamp)).map(m -> m.get("d").getAsString()).collect(Collectors.toSet());
		// Second step: the texts of the ViewerLabel values owned by those rows, so labels of other
		// stamps are left out.
		return browser.messages.stream().filter(m -> m.get("name").getAsString().equals("refreshValue") && m.get("d").getAsString().equals(ViewerLabel) && rows.contains(m.get("o").getAsString()))
				.map(m -> m.get("v").getAsString()).collect(Collectors.toSet());
	}
}
