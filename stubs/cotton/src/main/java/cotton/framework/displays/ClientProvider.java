// Stand-in for Cotton's cotton.framework.displays.ClientProvider: the client a display talks to.
package cotton.framework.displays;

import cotton.framework.core.Client;

public interface ClientProvider {
	Client client();
}
