// Stand-in for io.mitenix.alexandria.ui.displays.components.User (Alexandria UI): the menu of the logged-in user.
package io.mitenix.alexandria.ui.displays.components;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.notifiers.UserNotifier;

import java.util.Map;

public class User<DN extends UserNotifier, B extends Box> extends Component<DN, B> {

	public User(B box) {
		super(box);
	}

	@Override
	public Map<String, Object> describe() {
		Map<String, Object> result = super.describe();
		result.put("user", user() != null ? user().fullName() + " (" + user().username() + ")" : null);
		return result;
	}
}
