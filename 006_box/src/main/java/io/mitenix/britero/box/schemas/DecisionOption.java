/*
 * A decision option holds a value string and child options, nesting into a tree of any depth; leaf
 * options keep the initial empty list.
 */
package io.mitenix.britero.box.schemas;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DecisionOption implements Serializable {

	private String value;
	private List<DecisionOption> decisionOptionList = new ArrayList<>();

	public String value() {
		return value;
	}

	public List<DecisionOption> decisionOptionList() {
		return this.decisionOptionList;
	}

	public DecisionOption value(String value) {
		this.value = value;
		return this;
	}

	/**
	 * Stores the given list reference; a null here makes decisionOptionList() return null.
	 */
	public DecisionOption decisionOptionList(List<DecisionOption> value) {
		this.decisionOptionList = value;
		return this;
	}
}
