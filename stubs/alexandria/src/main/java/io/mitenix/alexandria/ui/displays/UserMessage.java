// Stand-in for io.mitenix.alexandria.ui.displays.UserMessage (Alexandria UI): kinds of the messages shown to the user.
package io.mitenix.alexandria.ui.displays;

public class UserMessage {

	public enum Type {
		Success, Error, Warning, Info, Loading
	}
}
