// Stand-in for Cotton's cotton.framework.actions.ResponseAdapter: turns an object into JSON text.
package cotton.framework.actions;

import java.util.List;

public interface ResponseAdapter<T> {
	String adapt(T value);

	String adaptList(List<T> values);
}
