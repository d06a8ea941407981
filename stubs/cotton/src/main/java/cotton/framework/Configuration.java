// Stand-in for Cotton's cotton.framework.Configuration: the identity an application shows.
package cotton.framework;

import java.net.URL;

public interface Configuration {
	String appName();

	String title();

	String subtitle();

	URL logoUrl();
}
