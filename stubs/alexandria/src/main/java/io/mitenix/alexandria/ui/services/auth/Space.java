// Stand-in for io.mitenix.alexandria.ui.services.auth.Space (Alexandria UI): the UI app that logs its users in
// through a federation; its name and secret are the OAuth consumer key and secret it was registered with.
package io.mitenix.alexandria.ui.services.auth;

import java.net.URL;

public interface Space {

	String name();

	String secret();

	URL url();
}
