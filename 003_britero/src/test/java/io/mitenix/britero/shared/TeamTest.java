/*
 * Writes a tab-separated team file. Grammar lines declare attribute paths, including a role with a
 * date-range syntax, and data lines give timestamp, identity id, path and value. The test then
 * loads, looks up, searches, appends, saves and reloads.
 */
package io.mitenix.britero.shared;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

class TeamTest {

	@Test
	void loadsFindsAppendsAndSavesTheTeamFile(@TempDir Path dir) throws Exception {
		File file = dir.resolve("team.zif").toFile();
		Files.writeString(file.toPath(), String.join("\n",
				"grammar\tid/username\tUsername\tstring",
				"grammar\tfeature/name\tName\tstring",
				"grammar\trole/manager\tManager\tstring\tfrom #date | from #date to #date\tsingle",
				"2024-01-01T00:00:00Z\tu1\tid/username\tana",
				"2024-01-01T00:00:00Z\tu1\tfeature/name\tAna Pérez",
				"2024-01-01T00:00:00Z\tu1\trole/manager\tfrom 20240101",
				"2024-01-01T00:00:00Z\tu2\tid/username\tluis",
				"2024-01-01T00:00:00Z\tu2\tfeature/name\tLuis Gil", ""));
		Team team = new Team(file);
		assertEquals(3, team.grammar().getAll().size());
		Team.Identity ana = team.get("ana");
		assertEquals("u1", ana.id());
		assertEquals("Ana Pérez", ana.getFeature("name").value());
		// "from 20240101" has no end date, so the role is still enabled now.
		assertTrue(ana.getRole("manager").isEnabled(Instant.now()));
		// The search on "feature/" finds "gil" inside "Luis Gil", so case is ignored.
		assertEquals(List.of("u2"), ids(team.search("feature/", "gil")));
		assertTrue(team.get("nobody").isEmpty());

		Team.Identity eva = team.createIdentity().append(new Team.Id("username", "eva"));
		ana.append(new Team.Feature("name", "Ana P."));
		// Only eva is saved, yet the reload also sees ana's new name, so save writes the whole
		// team.
		eva.save();

		Team reloaded = new Team(file);
		assertEquals(eva.id(), reloaded.get("eva").id());
		assertEquals("Ana P.", reloaded.get("ana").getFeature("name").value());
		// Only the newest name is searched, so the replaced "Ana Pérez" no longer matches.
		assertEquals(List.of(), ids(reloaded.search("feature/", "pérez")));
		assertEquals(3, reloaded.grammar().getAll().size());
	}

	private static List<String> ids(List<Team.Identity> identities) {
		return identities.stream().map(Team.Identity::id).collect(Collectors.toList());
	}
}
