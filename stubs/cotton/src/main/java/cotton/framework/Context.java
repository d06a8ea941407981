// Stand-in for Cotton's cotton.framework.Context: where the application is reached from outside.
package cotton.framework;

import java.net.URL;

public interface Context {
	URL baseUrl();

	URL baseResourceUrl();
}
