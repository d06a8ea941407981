// Stand-in for io.mitenix.alexandria.zif.Zif (Alexandria zif): a store of timestamped assertions "identity id has
// property = value", plus the grammar of its properties. A later assertion for the same id and property replaces
// the earlier one in searches; all of them are kept and saved.
//
// File format (the stand-in's own): plain UTF-8 text, one record per line, fields separated by tabs.
//   grammar <TAB> name <TAB> label <TAB> type <TAB> grammar <TAB> cardinality   a property of the grammar
//                                        (type string|image, cardinality single|multiple; the last two may be left out)
//   ts <TAB> id <TAB> property <TAB> value                                      an assertion (ts: ISO-8601 instant)
// Inside a field "\\", "\t" and "\n" stand for a backslash, a tab and a line break. Blank lines and lines starting
// with '#' are skipped (and not written back by save).
package io.mitenix.alexandria.zif;

import io.mitenix.alexandria.zif.grammar.Property;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Instant;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class Zif {
	private static final String GrammarRecord = "grammar";
	private final List<Property> properties = new ArrayList<>();
	private final List<Assertion> assertions = new ArrayList<>();

	public Zif(File file) throws IOException {
		for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
			if (line.isBlank() || line.startsWith("#")) continue;
			String[] f = line.split("\t", -1);
			for (int i = 0; i < f.length; i++) f[i] = unescape(f[i]);
			if (f[0].equals(GrammarRecord) && f.length >= 4)
				properties.add(new Property(f[1], f[2], Property.Type.valueOf(f[3]), f.length > 4 ? f[4] : "",
						f.length > 5 && !f[5].isEmpty() ? Property.Cardinality.valueOf(f[5]) : Property.Cardinality.single));
			else if (f.length == 4) assertions.add(new Assertion(Instant.parse(f[0]), f[1], f[2], f[3]));
			else throw new IOException("Malformed line in " + file + ": " + line);
		}
	}

	public Grammar grammar() {
		return new Grammar(properties);
	}

	public synchronized List<Assertion> get(String id) {
		return assertions.stream().filter(a -> a.id.equals(id)).collect(Collectors.toList());
	}

	/**
	 * Ids having a property that starts with the given one and whose value equals the text, ignoring case.
	 */
	public Search search(String property, String text) {
		return search(a -> a.property.startsWith(property) && a.value.equalsIgnoreCase(text));
	}

	public synchronized Search search(Predicate<Assertion> predicate) {
		Map<String, Assertion> current = new LinkedHashMap<>();
		for (Assertion a : assertions) current.put(a.id + "\t" + a.property, a);
		return new Search(current.values().stream().filter(predicate).map(a -> a.id).distinct().collect(Collectors.toList()));
	}

	public synchronized void append(Assertion assertion) {
		assertions.add(assertion);
	}

	public synchronized void save(File file) throws IOException {
		List<String> lines = new ArrayList<>();
		for (Property p : properties)
			lines.add(join(GrammarRecord, p.name(), p.label(), p.type().name(), p.grammar(), p.cardinality().name()));
		for (Assertion a : assertions) lines.add(join(a.ts.toString(), a.id, a.property, a.value));
		Files.write(file.toPath(), lines, StandardCharsets.UTF_8);
	}

	private static String join(String... fields) {
		return Stream.of(fields).map(f -> f == null ? "" : f.replace("\\", "\\\\").replace("\t", "\\t").replace("\n", "\\n")).collect(Collectors.joining("\t"));
	}

	private static String unescape(String field) {
		StringBuilder result = new StringBuilder();
		for (int i = 0; i < field.length(); i++) {
			char c = field.charAt(i);
			if (c != '\\' || i + 1 == field.length()) result.append(c);
			else {
				char next = field.charAt(++i);
				result.append(next == 't' ? '\t' : next == 'n' ? '\n' : next);
			}
		}
		return result.toString();
	}

	public static class Search {
		private final List<String> ids;

		Search(List<String> ids) {
			this.ids = ids;
		}

		/**
		 * The first id found, or "" when there is none.
		 */
		public String first() {
			return ids.isEmpty() ? "" : ids.get(0);
		}

		public Stream<String> stream() {
			return ids.stream();
		}
	}

	public static class Assertion {
		private final Instant ts;
		private final String id;
		private final String property;
		private final String value;

		public Assertion(Instant ts, String id, String property, String value) {
			this.ts = ts;
			this.id = id;
			this.property = property;
			this.value = value;
		}

		public String id() {
			return id;
		}

		public String property() {
			return property;
		}

		public String value() {
			return value;
		}
	}
}
