// Stand-in for io.mitenix.alexandria.zif.Grammar (Alexandria zif): the properties a zif file declares.
package io.mitenix.alexandria.zif;

import io.mitenix.alexandria.zif.grammar.Property;

import java.util.ArrayList;
import java.util.List;

public class Grammar {
	private final List<Property> properties;

	Grammar(List<Property> properties) {
		this.properties = properties;
	}

	public List<Property> getAll() {
		return new ArrayList<>(properties);
	}
}
