// Stand-in for org.siani.itrules.Frame (itrules template engine): the data a template renders, with its types and
// named slots (one value each).
package org.siani.itrules;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Frame {
	private final Set<String> types;
	private final Map<String, Object> slots = new HashMap<>();

	public Frame(String... types) {
		this.types = new HashSet<>(Arrays.asList(types));
	}

	boolean is(String type) {
		return types.contains(type);
	}

	public Frame addSlot(String name, Object value) {
		slots.put(name, value);
		return this;
	}

	Object slot(String name) {
		return slots.get(name);
	}
}
