/*
 * Keeps identities as sets of property/value statements, stored as assertions in a Zif store
 * loaded from one file. Lookups query the Zif, gather every assertion of a matching id and
 * collapse them into at most one Statement per property. Id, Feature, Credential and Role are
 * typed views over statements, chosen by the property prefix "id/", "feature/", "credential/" or
 * "role/". Changes go through Builder, which appends timestamped assertions to the shared Zif, and
 * Builder.save writes that Zif back to the constructor's file.
 */
package io.mitenix.britero.shared;

import io.mitenix.alexandria.zif.Grammar;
import io.mitenix.alexandria.zif.Zif;

import java.io.File;
import java.io.IOException;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

public class Team {

	private final File file;
	private final Zif zif;

	/**
	 * Any IOException from loading the Zif reaches the caller.
	 */
	public Team(File file) throws IOException {
		this.file = file;
		this.zif = new Zif(file);
	}

	public Grammar grammar() {
		return zif.grammar();
	}

	public Team.Identity createIdentity() {
		return new Identity();
	}

	/**
	 * When the store returns no assertions, map gives a new Identity with a random id, not null.
	 */
	public Identity get(String identity) {
		return map(zif.get(idOf(identity)));
	}

	/**
	 * Takes the first id whose "id/" assertions match the text.
	 */
	private String idOf(String identity) {
		return zif.search("id/", identity).first();
	}

	public List<Identity> search(String text) {
		return search("id/", text);
	}

	/**
	 * An assertion matches when its property starts with the query property, or when the
	 * "role/"-to-marker and slash-to-space rewrite makes it start with the rewritten query: stored
	 * "role/admin/x" becomes "RRRRadmin x", so the query "role/admin x" also matches. A query
	 * ending in "/" keeps every hit. Any other query also needs the identity's own statement for
	 * that property to contain the text.
	 */
	public List<Identity> search(String property, String text) {
		String lowerText = text.toLowerCase();
		return asList(zif.search(a -> (a.property().startsWith(property) || a.property().replace("role/", "RRRR").replace("/", " ").startsWith(property.replace("role/", "RRRR"))) && a.value().toLowerCase().contains(lowerText)), text).stream().
				filter(i -> property.endsWith("/") || i.get(property).value().toLowerCase().contains(lowerText)).
				collect(Collectors.toList());
	}

	/**
	 * Each hit id is expanded to all its assertions, and an identity is kept only if one of its
	 * statement values contains the text, ignoring case.
	 */
	private List<Identity> asList(Zif.Search search, String text) {
		return search.stream().map(id -> identity(id, zif.get(id))).filter(i -> contains(i, text)).collect(Collectors.toList());
	}

	private boolean contains(Identity identity, String text) {
		String lowerText = text.toLowerCase();
		return identity.statements.stream().anyMatch(s -> s.value().toLowerCase().contains(lowerText));
	}

	private Identity identity(String id, List<Zif.Assertion> assertions) {
		return new Identity(id, statementsOf(assertions));
	}

	public Builder build(Identity identity) {
		return new Builder(identity);
	}

	private Identity map(List<Zif.Assertion> assertions) {
		return assertions.size() > 0 ? new Identity(idOf(assertions), statementsOf(assertions)) : new Identity();
	}

	private String idOf(List<Zif.Assertion> assertions) {
		return assertions.get(0).id();
	}

	/**
	 * A later assertion for the same property replaces an earlier one in the map. The returned
	 * order is HashMap order, not assertion order.
	 */
	private List<Statement> statementsOf(List<Zif.Assertion> assertions) {
		Map<String, Statement> byProperty = new HashMap<>();
		for (Zif.Assertion a : assertions) byProperty.put(a.property(), new Statement(a.property(), a.value()));
		return new ArrayList<>(byProperty.values());
	}

	public interface Definition {
		String property();

		String value();
	}

	public static class Statement {
		private final String property;
		private final String value;

		public Statement(String property, String value) {
			this.property = property;
			this.value = value;
		}

		public String property() {
			return property;
		}

		public String value() {
			return value;
		}

		/**
		 * Uses the same prefix and role rewrite rule as Team.search, so "role/a" also matches
		 * "role/ab".
		 */
		boolean has(String property) {
			return this.property.startsWith(property) || this.property.replace("role/", "RRRR").replace("/", " ").startsWith(property.replace("role/", "RRRR"));
		}

		public String toString() {
			return property + '=' + value;
		}

		/**
		 * Equality and hashCode depend on the value alone, not on the property.
		 */
		public boolean equals(Object object) {
			return this == object || isSameClass(object) && Objects.equals(value, ((Statement) object).value);
		}

		private boolean isSameClass(Object object) {
			return object != null && getClass() == object.getClass();
		}

		public int hashCode() {
			return Objects.hash(value);
		}
	}

	public static class Id implements Definition {
		private final String name;
		private final String value;

		public Id(Statement statement) {
			// Strips the prefix to leave the bare name.
			this.name = statement.property.replace("id/", "");
			this.value = statement.value;
		}

		/**
		 * A definition built from a name alone gets the value "?".
		 */
		public Id(String name) {
			this(name, "?");
		}

		public Id(String name, String value) {
			this.name = name;
			this.value = value;
		}

		public String name() {
			return name;
		}

		public String property() {
			return "id/" + name;
		}

		public String value() {
			return value;
		}

		public String toString() {
			return name + " " + value;
		}
	}

	public static class Feature implements Definition {
		private final String name;
		private final String value;

		public Feature(Statement statement) {
			this.name = statement.property.replace("feature/", "");
			this.value = statement.value;
		}

		public Feature(String name) {
			this(name, "?");
		}

		public Feature(String name, String value) {
			this.name = name;
			this.value = value;
		}

		public String property() {
			return "feature/" + name;
		}

		public String name() {
			return name;
		}

		public String value() {
			return value;
		}

		public String toString() {
			return name + " " + value;
		}
	}

	public static class Credential implements Definition {
		private final String name;
		private final String value;

		public Credential(Statement statement) {
			this.name = statement.property.replace("credential/", "");
			this.value = statement.value;
		}

		public Credential(String name) {
			this(name, "?");
		}

		public Credential(String name, String value) {
			this.name = name;
			this.value = value;
		}

		public String property() {
			return "credential/" + name;
		}

		public String name() {
			return name;
		}

		public String value() {
			return value;
		}

		/**
		 * The one-argument constructor gives "?", so a credential built that way reports disabled.
		 */
		public boolean isEnabled() {
			return !value.startsWith("?");
		}

		public String toString() {
			return name + " " + value;
		}
	}

	public static class Role implements Definition {
		private final String name;
		private final String from;
		private final String to;

		/**
		 * The statement value is read as "from X to Y". A bound that is missing falls back to
		 * "00000000" or "99999999".
		 */
		public Role(Statement statement) {
			this.name = statement.property.replace("role/", "");
			this.from = new Parser(statement.value).after("from", "00000000");
			this.to = new Parser(statement.value).after("to", "99999999");
		}

		public Role(String name) {
			this.name = name;
			from = "00000000";
			to = "99999999";
		}

		public Role(String name, String from) {
			this.name = name;
			this.from = from;
			to = "99999999";
		}

		public Role(String name, String from, String to) {
			this.name = name;
			this.from = from;
			this.to = to;
		}

		public String name() {
			return name;
		}

		public String from() {
			return from;
		}

		public String to() {
			return to;
		}

		public boolean isEnabled(Instant instant) {
			// Removing '-', 'T', 'Z', ':' and '.' from the ISO-8601 text leaves only digits, which
			// are compared with the bounds as strings.
			return isEnabled(instant.toString().replaceAll("[-TZ:.]", ""));
		}

		private boolean isEnabled(String instant) {
			// The comparison is lexicographic. An instant whose digits begin with the to bound is
			// longer, so it counts as greater and falls outside the range.
			return instant.compareTo(from) >= 0 && to.compareTo(instant) >= 0;
		}

		public String toString() {
			return name + " " + value();
		}

		public String property() {
			return "role/" + name;
		}

		public String value() {
			return "from " + from + " to " + to;
		}
	}

	private static class Parser {
		private String[] tokens;

		Parser(String text) {
			this.tokens = text.split(" ");
		}

		/**
		 * Returns the token after the first match. A match in the last position has no successor,
		 * so the default is returned.
		 */
		String after(String token, String defaultValue) {
			for (int i = 0; i < tokens.length - 1; i++)
				if (tokens[i].equals(token)) return tokens[i + 1];
			return defaultValue;
		}
	}

	public class Identity implements Iterable<Statement> {
		private final String id;
		private List<Statement> statements;

		/**
		 * An identity made this way has a random UUID and no statements. A lookup that finds
		 * nothing returns one of these.
		 */
		Identity() {
			this(UUID.randomUUID().toString(), new ArrayList());
		}

		Identity(String id, List<Statement> statements) {
			this.id = id;
			this.statements = statements;
		}

		public boolean isEmpty() {
			return statements.isEmpty();
		}

		public String id() {
			return id;
		}

		/**
		 * Returns the first statement in list order that matches by prefix, or null.
		 */
		public Statement get(String property) {
			return statements.stream().filter(s -> s.has(property)).findFirst().orElse(null);
		}

		public List<Statement> search(String property) {
			return statements.stream().filter(s -> s.has(property)).collect(Collectors.toList());
		}

		public Id getId(String name) {
			Statement statement = get("id/" + name);
			return statement != null ? new Id(statement) : null;
		}

		public Feature getFeature(String name) {
			Statement statement = get("feature/" + name);
			return statement != null ? new Feature(statement) : null;
		}

		public Credential getCredential(String name) {
			Statement statement = get("credential/" + name);
			return statement != null ? new Credential(statement) : null;
		}

		public Role getRole(String name) {
			Statement statement = get("role/" + name);
			return statement != null ? new Role(statement) : null;
		}

		public List<Id> ids() {
			// An empty type matches every statement with the "id/" prefix. The other no-argument
			// list methods work the same way.
			return ids("");
		}

		public List<Id> ids(String type) {
			return statements.stream().filter(s -> s.has("id/" + type)).map(Id::new).collect(Collectors.toList());
		}

		public List<Feature> features() {
			return features("");
		}

		public List<Feature> features(String type) {
			return statements.stream().filter(s -> s.has("feature/" + type)).map(Feature::new).collect(Collectors.toList());
		}

		public List<Credential> credentials() {
			return credentials("");
		}

		public List<Credential> credentials(String type) {
			return statements.stream().filter(s -> s.has("credential/" + type)).map(Credential::new).collect(Collectors.toList());
		}

		public List<Role> roles() {
			return roles("");
		}

		public List<Role> roles(String type) {
			return statements.stream().filter(s -> s.has("role/" + type)).map(Role::new).collect(Collectors.toList());
		}

		/**
		 * Any existing statement matched by the new property is removed first, then the new one is
		 * added. The assertion goes to the Zif at once, but it reaches the file only through save.
		 */
		public Identity append(Definition definition) {
			Statement statement = new Statement(definition.property(), definition.value());
			statementOf(statement.property()).ifPresent(s -> statements.remove(s));
			statements.add(statement);
			build(this).append(statement);
			return this;
		}

		/**
		 * Matching uses the prefix rule, so appending "role/a" can replace a stored "role/ab".
		 */
		private Optional<Statement> statementOf(String property) {
			return statements.stream().filter(s -> s.has(property)).findFirst();
		}

		public void save() throws IOException {
			build(this).save();
		}

		/**
		 * Returns the enclosing Team, whose Zif this identity's builders write to.
		 */
		public Team federation() {
			return Team.this;
		}

		public Iterator<Statement> iterator() {
			return statements.iterator();
		}

		public String toString() {
			return "[" + id + "]\n" + statements.stream().map(Object::toString).collect(Collectors.joining("\n"));
		}

		public boolean equals(Object object) {
			// Two identities are equal when their ids match, whatever statements they hold.
			return this == object || isIdentity(object) && id.equals(((Identity) object).id);
		}

		private boolean isIdentity(Object object) {
			return object != null && getClass() == object.getClass();
		}

		public int hashCode() {
			return Objects.hash(id);
		}

	}

	public class Builder {
		private final Identity identity;

		Builder(Identity identity) {
			this.identity = identity;
		}

		public Builder append(Definition definition) {
			return append(new Statement(definition.property(), definition.value()));
		}

		public Builder append(Statement statement) {
			// Each assertion carries the current time and the identity's id.
			zif.append(new Zif.Assertion(Instant.now(), identity.id(), statement.property(), statement.value()));
			return this;
		}

		public void save() throws IOException {
			// Writes the shared Zif to the file the Team was built from.
			zif.save(file);
		}
	}
}
