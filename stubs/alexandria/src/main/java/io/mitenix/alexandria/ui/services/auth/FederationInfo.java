// Stand-in for io.mitenix.alexandria.ui.services.auth.FederationInfo (Alexandria UI): what a federation says of itself.
package io.mitenix.alexandria.ui.services.auth;

import java.net.URI;
import java.net.URL;

public interface FederationInfo {

	String name();

	String title();

	String subtitle();

	URL logo();

	URI pushServerUri();
}
