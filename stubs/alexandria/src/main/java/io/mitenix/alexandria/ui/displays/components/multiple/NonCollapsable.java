// Stand-in for io.mitenix.alexandria.ui.displays.components.multiple.NonCollapsable (Alexandria UI): a stamp whose
// items are always shown.
package io.mitenix.alexandria.ui.displays.components.multiple;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.components.Component;

public interface NonCollapsable<B extends Box, C extends Component, V> {

	C add(V value);
}
