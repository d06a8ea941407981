// Stand-in for org.siani.itrules.Template (itrules template engine): a list of rules; format(frame) renders the
// frame with the first rule whose conditions hold, or gives "" when none does.
package org.siani.itrules;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public abstract class Template {
	private final List<Rule> rules = new ArrayList<>();

	// Locale and separator are kept in the signature only: there are no formatters, and the only separator is LF.
	protected Template(Locale locale, LineSeparator separator) {
	}

	public Template add(Rule... rules) {
		this.rules.addAll(Arrays.asList(rules));
		return this;
	}

	public String format(Frame frame) {
		return rules.stream().filter(rule -> rule.matches(frame)).findFirst().map(rule -> rule.render(frame)).orElse("");
	}

	protected Rule rule() {
		return new Rule();
	}

	// Only the "type" attribute is tested; it holds when the frame has that type.
	protected Rule.Condition condition(String attribute, String value) {
		return frame -> "type".equals(attribute) && frame.is(value);
	}

	protected Rule.Output mark(String name) {
		return frame -> frame.slot(name) != null ? String.valueOf(frame.slot(name)) : "";
	}

	protected Rule.Output literal(String text) {
		return frame -> text;
	}
}
