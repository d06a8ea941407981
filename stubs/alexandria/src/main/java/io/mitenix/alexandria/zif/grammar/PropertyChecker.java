// Stand-in for io.mitenix.alexandria.zif.grammar.PropertyChecker (Alexandria zif). A grammar is a list of options
// separated by '|'; an option is a list of words separated by spaces, each "#date" (yyyyMMdd), "#email" or a literal
// (case ignored). A value matches when it has the words of one option; values of multiple properties are checked line
// by line. Identifiers may not contain spaces. check gives null when the value is valid, else the message.
package io.mitenix.alexandria.zif.grammar;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;

public class PropertyChecker {
	private static final DateTimeFormatter Date = DateTimeFormatter.ofPattern("uuuuMMdd").withResolverStyle(ResolverStyle.STRICT);
	private final Property property;

	public PropertyChecker(Property property) {
		this.property = property;
	}

	public String check(String value) {
		if (property.isIdentifier() && value.contains(" ")) return "Identifier can not contain blank spaces";
		String grammar = property.grammar();
		if (grammar == null || grammar.isBlank()) return null;
		if (property.cardinality() != Property.Cardinality.multiple)
			return matches(value, grammar) ? null : "Expected " + grammar;
		String[] lines = value.split("\n");
		for (int i = 0; i < lines.length; i++)
			if (!matches(lines[i], grammar)) return "Expected " + grammar + " in line " + (i + 1);
		return null;
	}

	private boolean matches(String value, String grammar) {
		String[] words = value.trim().split("\\s+");
		for (String option : grammar.split("\\|")) {
			String[] expected = option.trim().split("\\s+");
			if (expected.length != words.length) continue;
			boolean all = true;
			for (int i = 0; all && i < words.length; i++) all = matchesWord(words[i], expected[i]);
			if (all) return true;
		}
		return false;
	}

	private boolean matchesWord(String word, String expected) {
		if (expected.equals("#email")) return word.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
		if (!expected.equals("#date")) return word.equalsIgnoreCase(expected);
		try {
			LocalDate.parse(word, Date);
			return true;
		} catch (DateTimeParseException e) {
			return false;
		}
	}
}
