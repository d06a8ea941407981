// Stand-in for io.mitenix.alexandria.ui.services.push.UIMessage (Alexandria UI): an operation the browser sends over
// /push, as JSON {"op": operation, "s": push channel, "o": owner id, "d": display id, "v": value}.
package io.mitenix.alexandria.ui.services.push;

public class UIMessage {
	private String op;
	private String s;
	private String o;
	private String d;
	private String v;

	public String operation() {
		return op;
	}

	public String sender() {
		return s;
	}

	public String owner() {
		return o;
	}

	public String display() {
		return d;
	}

	public String value() {
		return v;
	}
}
