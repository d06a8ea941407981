// Stand-in for Cotton's cotton.framework.core.Error: an error an action reports to its caller.
package cotton.framework.core;

import java.util.Map;

public interface Error {
	String code();

	String label();

	Map<String, String> parameters();
}
