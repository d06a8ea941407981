/*
 * Lays out a read-only pair of texts for one definition, a property and its value, directly under
 * the template with no enclosing blocks. init creates each text once, gives it a fixed id and
 * makes the template its owner. A field that is already set is kept, so a repeated init registers
 * nothing new.
 */
package io.mitenix.britero.teameditor.box.ui.displays.templates;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.components.Template;
import io.mitenix.alexandria.ui.displays.components.Text;
import io.mitenix.alexandria.ui.displays.notifiers.TextNotifier;
import io.mitenix.britero.teameditor.box.ui.displays.notifiers.DefinitionViewerNotifier;

public abstract class AbstractDefinitionViewer<B extends Box> extends Template<DefinitionViewerNotifier, Void, B> {
	public AbstractDefinitionViewer<B>.Property property;
	public AbstractDefinitionViewer<B>.Value value;

	public AbstractDefinitionViewer(B box) {
		super(box);
		id("mWO");
	}

	@Override
	public void init() {
		super.init();
		if (property == null) property = register(new Property(box()).id("nWR").<Property>owner(this));
		if (value == null) value = register(new Value(box()).id("oWj").<Value>owner(this));
	}

	public class Property extends Text<TextNotifier, B> {
		public Property(B box) {
			super(box);
		}

		@Override
		public void init() {
			super.init();

		}
	}

	public class Value extends Text<TextNotifier, B> {
		public Value(B box) {
			super(box);
		}

		@Override
		public void init() {
			super.init();

		}
	}
}
