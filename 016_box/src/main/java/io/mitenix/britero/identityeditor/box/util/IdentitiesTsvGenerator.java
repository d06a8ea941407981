/*
 * Writes identities as a UTF-8 tab-separated file: a translated header of identifier, name, email
 * and one column per role property, then one line per identity with matching cells.
 */
package io.mitenix.britero.identityeditor.box.util;

import io.mitenix.alexandria.logger.Logger;
import io.mitenix.alexandria.zif.grammar.Property;
import io.mitenix.britero.identityeditor.IdentityExtractor;
import io.mitenix.britero.identityeditor.box.I18n;
import io.mitenix.britero.shared.Team;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.stream.Collectors;

public class IdentitiesTsvGenerator {
	private final String language;
	private final IdentityExtractor extractor;
	private final List<Property> roles;

	public IdentitiesTsvGenerator(String language, IdentityExtractor extractor, List<Property> properties) {
		this.language = language;
		this.extractor = extractor;
		// Only role properties become columns; header and lines walk this same list, so cells stay
		// aligned with headers.
		this.roles = properties.stream().filter(Property::isRole).collect(Collectors.toList());
	}

	public void generate(List<Team.Identity> identities, File destination) {
		try {
			List<String> lines = identities.stream().map(this::lineOf).collect(Collectors.toList());
			// With no identities the file holds just the header followed by a newline.
			String content = header() + "\n" + String.join("\n", lines);
			Files.write(destination.toPath(), content.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			// Failures are logged, not rethrown, so generate returns normally either way.
			Logger.error(e);
		}
	}

	private String header() {
		StringBuilder result = new StringBuilder();
		result.append(textColumn("Identifier")).append("\t");
		result.append(textColumn("Name")).append("\t");
		result.append(textColumn("Email"));
		roles.forEach(r -> result.append("\t").append(textColumn(r.label())));
		return result.toString();
	}

	private String textColumn(String name) {
		return I18n.translate(name, language) + "[type=Text]";
	}

	private String numberColumn(String name) {
		return I18n.translate(name, language) + "[type=Amount]";
	}

	private String lineOf(Team.Identity identity) {
		StringBuilder result = new StringBuilder();
		result.append(extractor.username(identity)).append("\t");
		result.append(extractor.fullName(identity)).append("\t");
		result.append(extractor.email(identity));
		// A missing role, or one with a null value, gives an empty cell.
		roles.forEach(r -> result.append("\t").append(identity.get(r.name()) != null
                && identity.get(r.name()).value() != null ? cleanRoleValue(identity.get(r.name()).value()) : ""));
		return result.toString();
	}

	private String cleanRoleValue(String value) {
		// "from A to B" becomes "A - B"; "from A" has no "to", so it gains " - " and the
		// translated no-expires text, ending as "A - " plus that text.
		if(!value.contains("to"))
			value += " - " + I18n.translate("no expires", language);
		return value.replace("from", "").replace("to", "-").trim();
	}

}
