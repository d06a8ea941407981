/*
 * Turns identities and a properties map into merge data: no plain fields, plus one table named
 * "IdentitiesTable" with one row per identity, in list order. The properties map both labels role
 * names and lists the columns every row must have. It also holds Spanish date and number
 * formatters.
 */
package io.mitenix.britero.identityeditor.box.util;

import io.mitenix.britero.shared.Team;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

public class FieldMapper {

	public static final Locale ES = new Locale("es", "ES");
	public static final SimpleDateFormat DateFormatter = dateFormatter();
	public static final NumberFormat NumberFormatter = numberFormatter();

	private static final int MaxConceptLength = 80;
	private static final String Dots = "...";

	private final List<Field> fields;
	private final List<Table> tables;

	public FieldMapper(List<Field> fields, List<Table> tables) {
		this.fields = fields;
		this.tables = tables;
	}

	public static FieldMapper map(List<Team.Identity> identities, Map<String, String> properties) {
		return new FieldMapper(fields(identities, properties), tables(identities, properties));
	}

	public List<Field> fields() {
		return this.fields;
	}

	public List<Table> tables() {
		return this.tables;
	}

	private static List<Field> fields(List<Team.Identity> identities, Map<String, String> properties) {
		return Collections.emptyList();
	}

	private static List<Table> tables(List<Team.Identity> identities, Map<String, String> properties) {
		return Collections.singletonList(table(identities, properties));
	}

	private static Table table(List<Team.Identity> identities, Map<String, String> properties) {
		List<Row> rows = identities.stream().map(i -> rowOf(i, properties)).collect(Collectors.toList());
		return new Table("IdentitiesTable", rows);
	}

	private static Row rowOf(Team.Identity identity, Map<String, String> properties) {
		Row result = new Row();
		// Ids go in first and features after them, so a feature with an id's name overwrites it;
		// the "roles" entry put next overwrites either.
		identity.ids().forEach(i -> result.put(i.name(), i.value()));
		identity.features().forEach(f -> result.put(f.name(), f.value()));
		// Role admin labelled Administrador with value "from A to B" gives "Administrador desde A
		// hasta B"; an unlabelled role keeps its own name, entries are joined with ", ", and no
		// roles gives "".
		result.put("roles", identity.roles().stream().map(r -> properties.getOrDefault(r.name(), r.name()) + " " + translate(r.value())).collect(Collectors.joining(", ")));
		// Property keys still missing from the row get "-", so every row carries those columns;
		// keys already set stay as they are.
		properties.entrySet().stream().filter(e -> !result.containsKey(e.getKey())).forEach(e -> result.put(e.getKey(), "-"));
		return result;
	}

	private static String translate(String value) {
		return value.replace("from", "desde").replace("to", "hasta");
	}

	private static String format(double value) {
		return NumberFormatter.format(value);
	}

	static String format(LocalDate date) {
		// The date is taken at midnight in the JVM's default zone before being printed as
		// dd/MM/yyyy.
		return DateFormatter.format(Date.from(date.atStartOfDay(ZoneId.systemDefault()).toInstant()));
	}

	private static SimpleDateFormat dateFormatter() {
		return new SimpleDateFormat("dd/MM/yyyy", ES);
	}

	private static NumberFormat numberFormatter() {
		NumberFormat numberFormat = NumberFormat.getNumberInstance(ES);
		// Always two decimals: 1234.5 formats as 1.234,50 with Spanish separators.
		numberFormat.setMinimumFractionDigits(2);
		numberFormat.setMaximumFractionDigits(2);
		return numberFormat;
	}

}
