// Stand-in for org.siani.itrules.Rule (itrules template engine): conditions that select the rule for a frame, and
// the literals and marks it writes.
package org.siani.itrules;

import java.util.ArrayList;
import java.util.List;

public class Rule {
	private final List<Condition> conditions = new ArrayList<>();
	private final List<Output> outputs = new ArrayList<>();

	public Rule add(Condition condition) {
		conditions.add(condition);
		return this;
	}

	public Rule add(Output output) {
		outputs.add(output);
		return this;
	}

	boolean matches(Frame frame) {
		return conditions.stream().allMatch(condition -> condition.holds(frame));
	}

	String render(Frame frame) {
		StringBuilder result = new StringBuilder();
		outputs.forEach(output -> result.append(output.text(frame)));
		return result.toString();
	}

	public interface Condition {
		boolean holds(Frame frame);
	}

	public interface Output {
		String text(Frame frame);
	}
}
