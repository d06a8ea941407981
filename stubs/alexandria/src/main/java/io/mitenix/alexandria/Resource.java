// Stand-in for io.mitenix.alexandria.Resource (Alexandria): a named file with its content type, kept in memory so
// that schemas holding it stay serializable.
package io.mitenix.alexandria;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Serializable;

public class Resource implements Serializable {
	private final String name;
	private final String type;
	private final byte[] content;

	public Resource(String name, String type, byte[] content) {
		this.name = name;
		this.type = type;
		this.content = content;
	}

	public String name() {
		return name;
	}

	public String type() {
		return type;
	}

	public InputStream stream() {
		return new ByteArrayInputStream(content);
	}
}
