package io.mitenix.britero.teameditor.box.ui.displays.templates;

import io.mitenix.alexandria.logger.Logger;
import io.mitenix.alexandria.zif.grammar.Property;
import io.mitenix.britero.teameditor.box.TeamEditorBox;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

public class HomeTemplate extends AbstractHomeTemplate<TeamEditorBox> {

	public HomeTemplate(TeamEditorBox box) {
		super(box);
	}

	@Override
	public void init() {
		super.init();
		// team() returns null when the resource fails to load, and that null is passed on as is.
		teamEditorPage.teamStamp.team(team(), properties());
		// Modified identities are only printed to standard output.
		teamEditorPage.teamStamp.onModifyIdentity(identity -> System.out.println(identity + "\n"));
		// An empty filter is applied once at start-up.
		teamEditorPage.teamStamp.filter("");
	}

	private io.mitenix.britero.shared.Team team() {
		try {
			// The resource is read through a file copy, as inside a packaged jar it is no file; the team
			// holds it in memory, so the copy goes at once. getResourceAsStream returns null when the
			// file is missing from the classpath, so Files.copy throws a NullPointerException here, not
			// a caught exception.
			final File file = File.createTempFile("example", ".zif");
			try (InputStream resource = HomeTemplate.class.getResourceAsStream("/example.zif")) {
				Files.copy(resource, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
				return new io.mitenix.britero.shared.Team(file);
			} finally {
				file.delete();
			}
		} catch (IOException e) {
			Logger.error(e);
			return null;
		}
	}

	/**
	 * Property list given to the team stamp; the order here sets the order of the editor rows.
	 */
	private List<Property> properties() {
		final List<Property> result = new ArrayList<>();
		result.add(new Property("id/rpe", Property.Type.string));
		result.add(new Property("id/email", Property.Type.string, "#email"));
		result.add(new Property("credential/ldap", Property.Type.string));
		result.add(new Property("feature/photo", Property.Type.image));
		result.add(new Property("feature/status", Property.Type.string, "activo | no activo"));
		// This property allows several values from the listed options.
		result.add(new Property("feature/division", Property.Type.string, "da | db | dc | dd | de | df | dg | dh | di | dj", Property.Cardinality.multiple));
		result.add(new Property("feature/nombre", Property.Type.string));
		// Multiple values with an empty pattern.
		result.add(new Property("feature/cuentas", Property.Type.string, "", Property.Cardinality.multiple));
		result.add(new Property("role/cm responsable nacional", Property.Type.string, "from #date | from #date to #date"));
		result.add(new Property("role/cm responsable divisional", Property.Type.string, "from #date | from #date to #date"));
		result.add(new Property("role/cm ejecutivo cuenta", Property.Type.string, "from #date | from #date to #date"));
		return result;
	}
}
