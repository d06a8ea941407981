// Stand-in for io.mitenix.alexandria.ui.displays.components.Template (Alexandria UI): a component made of components,
// the base of an app's templates.
package io.mitenix.alexandria.ui.displays.components;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.notifiers.TemplateNotifier;

public class Template<DN extends TemplateNotifier, Item, B extends Box> extends Component<DN, B> {

	public Template(B box) {
		super(box);
	}
}
