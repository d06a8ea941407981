// Stand-in for io.mitenix.alexandria.message.Message (Alexandria): a typed message with ordered string attributes.
// Text form (the stand-in's own): "[Type]", then one "name: value" line per attribute; in values a backslash and
// a line break are written as "\\" and "\n".
package io.mitenix.alexandria.message;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class Message implements Serializable {
	private final String type;
	private final Map<String, String> attributes = new LinkedHashMap<>();

	public Message(String type) {
		this.type = type;
	}

	public String type() {
		return type;
	}

	public Message set(String attribute, String value) {
		attributes.put(attribute, value);
		return this;
	}

	public Message remove(String attribute) {
		attributes.remove(attribute);
		return this;
	}

	public boolean contains(String attribute) {
		return attributes.containsKey(attribute);
	}

	public Value get(String attribute) {
		String value = attributes.get(attribute);
		return () -> value;
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder("[" + type + "]\n");
		attributes.forEach((name, value) -> text.append(name).append(": ").append(value.replace("\\", "\\\\").replace("\n", "\\n")).append("\n"));
		return text.toString();
	}

	public interface Value {
		String asString();
	}
}
