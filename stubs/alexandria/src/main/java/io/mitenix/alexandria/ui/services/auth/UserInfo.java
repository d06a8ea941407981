// Stand-in for io.mitenix.alexandria.ui.services.auth.UserInfo (Alexandria UI): the logged-in user.
package io.mitenix.alexandria.ui.services.auth;

import java.net.URL;
import java.util.List;

public interface UserInfo {

	String username();

	String fullName();

	URL photo();

	String email();

	String language();

	List<String> roleList();
}
