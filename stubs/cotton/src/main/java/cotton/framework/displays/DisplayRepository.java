// Stand-in for Cotton's cotton.framework.displays.DisplayRepository: a client's displays by id.
package cotton.framework.displays;

public interface DisplayRepository {
	<T extends Display> T get(String id);

	void register(Display display);

	void remove(String id);
}
