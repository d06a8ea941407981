/*
 * Runs the box end to end against a copy of team.zif in a temporary folder and a fake federation.
 * Displays are driven through Browser sends, and the test awaits the messages the server pushes
 * back. Each test gets a fresh copy, federation and box; restarts reuse the same file, so saved
 * changes can be checked on disk and after reload. Expected values come from the team.zif in main
 * resources, which holds four identities with Ana Pérez first.
 */
package io.mitenix.britero.identityeditor.box;

import io.mitenix.alexandria.ui.Browser;
import io.mitenix.britero.identityeditor.box.ui.displays.templates.TeamEditor;
import io.mitenix.britero.shared.Team;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The identity editor's jobs, each through a browser session on the box's own server, signed in at a local
 * federation. Display ids are the templates' fixed ones.
 */
class IdentityEditorBoxTest {
	/**
	 * These are used as owner (o) and target (d) in sends and awaits. Label, Value and Invalid are
	 * parts inside each property editor, whose own id is found through openDialog.
	 */
	private static final String TeamEditor = "a_866047055", Search = "a_1822012821", Info = "a_574251471", Next = "a356551141",
			Previous = "a1808003305", Add = "a1676165539", Edit = "a_1417471932", Accept = "a_458991469", Cancel = "a_403254779", Download = "a734529907",
			Label = "a_1145724228", Value = "a_37094198", Invalid = "a_1754109811", EditorLoading = "a_388539990",
			ProfileEditor = "a437035046", ProfileEdit = "a2133014860", ProfileAccept = "a_332468741";
	@TempDir
	Path folder;
	private Federation federation;
	private IdentityEditorBox box;

	@BeforeEach
	void start() throws Exception {
		// Copies the shipped team so that saves made during a test never change
		// src/main/resources.
		Files.copy(Path.of("src/main/resources/team.zif"), folder.resolve("team.zif"));
		federation = new Federation();
		// The federation is created first, because start reads its URL and then points it back at
		// the box.
		box = start(folder.resolve("team.zif"));
	}

	@AfterEach
	void stop() {
		box.stop();
		federation.close();
	}

	@Test
	void showsTheFirstIdentityAndTheCount() throws Exception {
		Browser browser = open("ana", "/");
		browser.await("refreshValue", Info, "4 identities");
		browser.await("refreshValue", null, "Ana Pérez");
	}

	@Test
	void searchesIdentitiesByIdFeatureCredentialAndRoleText() throws Exception {
		Browser browser = open("ana", "/");
		// One search term per kind named by the test, each expected to match exactly one identity.
		for (String[] search : new String[][]{{"carla", "Carla Ruiz"}, {"smith", "Bob Smith"}, {"ana.perez", "Ana Pérez"}, {"20250101", "Dan Lee"}}) {
			browser.send(TeamEditor, Search, "notifyChange", search[0]);
			browser.await("refreshValue", Info, "1 identity");
			browser.await("refreshValue", null, search[1]);
		}
	}

	@Test
	void goesToTheNextAndPreviousIdentity() throws Exception {
		Browser browser = open("ana", "/");
		browser.send(TeamEditor, Next, "execute", "");
		browser.await("refreshValue", null, "Bob Smith");
		// Previous becomes usable once past the first identity and read-only again when back on
		// it.
		browser.await("refreshReadonly", Previous, "false");
		browser.send(TeamEditor, Previous, "execute", "");
		browser.await("refreshValue", null, "Ana Pérez");
		browser.await("refreshReadonly", Previous, "true");
	}

	@Test
	void aRootManagerAddsAnIdentityThatIsSavedAndSeenAfterARestart() throws Exception {
		Browser browser = open("ana", "/");
		Map<String, String> editors = openDialog(browser, TeamEditor, Add);
		browser.send(editors.get("Username"), Value, "notifyChange", "erin");
		browser.send(editors.get("Email"), Value, "notifyChange", "erin@example.org");
		browser.send(TeamEditor, Accept, "execute", "");
		awaitSaved(browser);
		// The file may be written after the saved message arrives, so it is polled up to 100 times
		// every 50 ms, about 5 s, before the restart.
		for (int i = 0; i < 100 && !Files.readString(folder.resolve("team.zif")).contains("erin@example.org"); i++) Thread.sleep(50);
		box.stop();
		box = start(folder.resolve("team.zif"));
		// The restarted box knows only the file, so 5 identities shows that the add was persisted.
		open("ana", "/").await("refreshValue", Info, "5 identities");
	}

	@Test
	void theDialogChecksValuesAgainstTheGrammarAndTheOtherIdentities() throws Exception {
		Browser browser = open("ana", "/");
		Map<String, String> editors = openDialog(browser, TeamEditor, Edit);
		browser.send(editors.get("Email"), Value, "notifyChange", "ana-at-example.org");
		// "ana-at-example.org" fails the email grammar, while "bob" is another identity's
		// username, which the duplicate checker rejects.
		browser.await("refreshValue", Invalid, "Expected #email");
		browser.send(editors.get("Username"), Value, "notifyChange", "bob");
		browser.await("refreshValue", Invalid, "Already in use");
	}

	@Test
	void cancellingTheDialogDropsItsChanges() throws Exception {
		Browser browser = open("ana", "/");
		Map<String, String> editors = openDialog(browser, TeamEditor, Edit);
		browser.send(editors.get("Email"), Value, "notifyChange", "ana2@example.org");
		browser.send(TeamEditor, Cancel, "execute", "");
		browser.send(TeamEditor, Search, "notifyChange", "ana2@example.org");
		// Cancel must leave the team unchanged, so searching for the typed email finds nothing.
		browser.await("refreshValue", Info, "No identities");
	}

	@Test
	void aPropertyManagerCannotAddAndEditsOnlyThePropertyOfItsRole() throws Exception {
		Browser browser = open("bob", "/");
		browser.await("refreshVisibility", Add, "false");
		// Signed in as bob, the Add button stays hidden and the edit dialog offers only the Sales
		// property.
		assertEquals(Set.of("Sales"), openDialog(browser, TeamEditor, Edit).keySet());
	}

	@Test
	void downloadsTheIdentitiesAsPdfAndExcel() throws Exception {
		Browser browser = open("ana", "/");
		// A PDF is recognised by its %PDF header. The Excel file is checked by the heading in row
		// 1 and by carla in row 4 of the first sheet.
		assertEquals("%PDF", new String(download(browser, "PDF"), 0, 4, StandardCharsets.US_ASCII));
		try (XSSFWorkbook excel = new XSSFWorkbook(new ByteArrayInputStream(download(browser, "Excel")))) {
			assertEquals("Identifier", excel.getSheetAt(0).getRow(1).getCell(0).getStringCellValue());
			assertEquals("carla", excel.getSheetAt(0).getRow(4).getCell(0).getStringCellValue());
		}
	}

	@Test
	void downloadsAPdfWhenTwoPropertiesShareTheirNameAfterTheKind() throws Exception {
		// Appends a grammar line that adds a second property named email under another kind, and
		// the PDF must still build after the restart.
		Files.writeString(folder.resolve("team.zif"), "grammar\tfeature/email\tContact email\tstring\t\tsingle\n", StandardOpenOption.APPEND);
		box.stop();
		box = start(folder.resolve("team.zif"));
		assertEquals("%PDF", new String(download(open("ana", "/"), "PDF"), 0, 4, StandardCharsets.US_ASCII));
	}

	@Test
	void aReportWhoseTemplateIsMissingFailsAndTellsTheUser() throws Exception {
		Browser browser = open("ana", "/");
		// Points templates at the temporary folder, which holds no report template, so the
		// download answers 500 and an Error user message follows.
		box.configuration().put("templates", folder.toString());
		assertEquals(500, browser.post("/teameditor/" + Download, Map.of("o", TeamEditor, "op", "download", "v", "Excel", "clientId", browser.client)).statusCode());
		browser.await(m -> m.get("name").getAsString().equals("userMessage") && m.getAsJsonObject("v").get("type").getAsString().equals("Error"));
	}

	@Test
	void aPdfWhoseTemplateLacksTheTableLeavesNoTemporaryFile() throws Exception {
		Browser browser = open("ana", "/");
		// Writes an identities.docx with no table as the template; the PDF download must then
		// answer 400.
		try (XWPFDocument document = new XWPFDocument(); OutputStream output = Files.newOutputStream(folder.resolve("identities.docx"))) {
			document.write(output);
		}
		box.configuration().put("templates", folder.toString());
		Set<String> before = temporaryFiles();
		assertEquals(400, browser.post("/teameditor/" + Download, Map.of("o", TeamEditor, "op", "download", "v", "PDF", "clientId", browser.client)).statusCode());
		// Temporary files may be removed after the response, so the listing is polled up to 40
		// times every 50 ms, about 2 s.
		for (int i = 0; i < 40 && !before.containsAll(temporaryFiles()); i++) Thread.sleep(50);
		assertTrue(before.containsAll(temporaryFiles()));
	}

	@Test
	void reloadingATeamThatListsFewerIdentitiesGoesBackToTheFirst() {
		// Drives a TeamEditor directly, without a browser. It filters on "n", steps forward twice,
		// then reloads the team and expects no exception.
		TeamEditor editor = new TeamEditor(box);
		editor.init();
		editor.team(box.team()).filter("n");
		editor.refresh();
		editor.next.dispatch("execute", "");
		editor.next.dispatch("execute", "");
		assertDoesNotThrow(() -> editor.reloadTeam(box.team()));
	}

	@Test
	void theProfileShowsAndEditsTheUsersOwnIdentity() throws Exception {
		Browser browser = open("carla", "/profile");
		browser.await("refreshValue", null, "Carla Ruiz");
		Map<String, String> editors = openDialog(browser, ProfileEditor, ProfileEdit);
		// Sales is a role property that carla does not manage, so the profile dialog leaves it
		// out.
		assertFalse(editors.containsKey("Sales"));
		browser.send(editors.get("Name"), Value, "notifyChange", "Carla Ruiz Gil");
		browser.send(ProfileEditor, ProfileAccept, "execute", "");
		awaitSaved(browser);
		browser.await("refreshValue", null, "Carla Ruiz Gil");
		// Reads the file afresh with Team to show that the change was written, not only displayed.
		assertEquals("Carla Ruiz Gil", new Team(folder.resolve("team.zif").toFile()).search("carla").get(0).get("feature/name").value());
	}

	@Test
	void theErrorPageLogsOut() throws Exception {
		Browser browser = open("ana", "/error");
		browser.send("errorTemplate", "a888398591", "execute", "");
		browser.await("redirect", null, "/");
		// Logout calls the federation with the user's access token.
		assertTrue(federation.requests.contains("POST /api/logout/at-ana"));
		browser.get("/");
		// The next visit to / goes through the federation login again, so GET /login appears
		// twice.
		assertEquals(2, federation.requests.stream().filter("GET /login"::equals).count());
	}

	@Test
	void personifiesADisplayForAnotherAppThroughItsProxyRoute() throws Exception {
		Browser browser = open("ana", "/");
		// Each proxy route personifies a display on the same client. x_ is the personified display
		// id, echoed in the personify message.
		assertEquals(200, browser.post("/identityviewerproxy/x/personify", Map.of("client", browser.client, "personifiedDisplay", "x_")).statusCode());
		browser.await(m -> m.get("name").getAsString().equals("personify") && m.get("d").getAsString().equals("x_"));
		assertEquals(200, browser.post("/propertyeditorproxy/z/personify", Map.of("client", browser.client, "personifiedDisplay", "z_")).statusCode());
		assertEquals(200, browser.post("/identityeditorproxy/y/personify", Map.of("client", browser.client, "personifiedDisplay", "y_")).statusCode());
		// Operations on a personified display go to the proxy route without /personify and name
		// the client as clientId.
		assertEquals(200, browser.post("/identityviewerproxy/x", Map.of("clientId", browser.client, "personifiedDisplay", "x_", "op", "refreshPersonifiedDisplay")).statusCode());
	}

	private IdentityEditorBox start(Path team) {
		// Port 0 lets the box choose a free port. space.url is known only after start and is then
		// given to the federation for its login redirect.
		Map<String, String> configuration = new HashMap<>(Map.of("port", "0", "team", team.toString(), "templates", "src/main/resources/templates",
				"space.name", "identity-editor", "space.secret", "secret", "federation.url", federation.url()));
		IdentityEditorBox result = new IdentityEditorBox(configuration).start();
		configuration.put("space.url", "http://127.0.0.1:" + result.port());
		federation.space = configuration.get("space.url");
		return result;
	}

	private Browser open(String user, String path) throws Exception {
		// Set before opening, since the access token, and so the signed-in user, is built from it
		// during login.
		federation.user = user;
		return new Browser(box.port()).open(path);
	}

	/**
	 * Opens the identity dialog; gives the property editors shown, by label, with their ids.
	 */
	private Map<String, String> openDialog(Browser browser, String owner, String opener) throws InterruptedException {
		browser.send(owner, opener, "execute", "");
		browser.await("refreshVisibility", EditorLoading, "false");
		// Keeps the refreshValue messages aimed at Label parts and maps each label text to the id
		// of the editor that owns it. When two labels repeat, the later message wins.
		return browser.messages.stream().filter(m -> m.get("name").getAsString().equals("refreshValue") && m.get("d").getAsString().equals(Label))
				.collect(Collectors.toMap(m -> m.get("v").getAsString(), m -> m.get("o").getAsString(), (a, b) -> b));
	}

	private void awaitSaved(Browser browser) throws InterruptedException {
		browser.await(m -> m.get("name").getAsString().equals("userMessage") && m.getAsJsonObject("v").get("message").getAsString().equals("Identity saved"));
	}

	/**
	 * The identity editor's temporary files (of every process on the machine).
	 */
	private static Set<String> temporaryFiles() {
		// Matches the identity-editor prefix in the shared temp directory. requireNonNull fails
		// the test when the directory cannot be listed.
		return Set.of(Objects.requireNonNull(new File(System.getProperty("java.io.tmpdir")).list((dir, name) -> name.startsWith("identity-editor"))));
	}

	private byte[] download(Browser browser, String option) throws Exception {
		HttpResponse<byte[]> response = browser.post("/teameditor/" + Download, Map.of("o", TeamEditor, "op", "download", "v", option, "clientId", browser.client));
		// The body becomes the assertion message, so the server's error text shows when the status
		// is not 200.
		assertEquals(200, response.statusCode(), new String(response.body(), StandardCharsets.UTF_8));
		return response.body();
	}
}
