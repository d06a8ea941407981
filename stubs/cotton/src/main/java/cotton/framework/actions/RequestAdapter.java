// Stand-in for Cotton's cotton.framework.actions.RequestAdapter: turns a request value into an object.
package cotton.framework.actions;

import java.util.List;

public interface RequestAdapter<T> {
	T adapt(String value);

	List<T> adaptList(String value);
}
