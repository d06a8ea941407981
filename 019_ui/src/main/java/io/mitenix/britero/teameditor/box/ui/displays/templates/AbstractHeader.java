/*
 * Renders the page header: a block holding a logo image and a fixed title text. The template's
 * init registers the block, and the block's init registers both children with the template as
 * owner. The template then copies the two child references into header00 and header01. Both copies
 * are read immediately after registration, so each is non-null only if the block's init has
 * already run.
 */
package io.mitenix.britero.teameditor.box.ui.displays.templates;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.components.Block;
import io.mitenix.alexandria.ui.displays.components.Image;
import io.mitenix.alexandria.ui.displays.components.Template;
import io.mitenix.alexandria.ui.displays.components.Text;
import io.mitenix.alexandria.ui.displays.notifiers.BlockNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.ImageNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.TextNotifier;
import io.mitenix.britero.teameditor.box.TeamEditorBox;
import io.mitenix.britero.teameditor.box.ui.displays.notifiers.HeaderNotifier;

public abstract class AbstractHeader<B extends Box> extends Template<HeaderNotifier, Void, B> {
	public AbstractHeader<B>.Header0 header0;
	public AbstractHeader<TeamEditorBox>.Header0.Header00 header00;
	public AbstractHeader<TeamEditorBox>.Header0.Header01 header01;

	public AbstractHeader(B box) {
		super(box);
		id("Rvq");
	}

	@Override
	public void init() {
		super.init();
		if (header0 == null) header0 = register(new Header0(box()).id("VzM").<Header0>owner(this));
		if (header0 != null) header00 = header0.header00;
		if (header0 != null) header01 = header0.header01;
	}

	public class Header0 extends Block<BlockNotifier, B> {
		public AbstractHeader<TeamEditorBox>.Header0.Header00 header00;
		public AbstractHeader<TeamEditorBox>.Header0.Header01 header01;

		public Header0(B box) {
			super(box);
		}

		@Override
		public void init() {
			super.init();
			if (header00 == null) header00 = register(new Header00(box()).id("WAJ").<Header00>owner(AbstractHeader.this));
			if (header01 == null) header01 = register(new Header01(box()).id("XBW").<Header01>owner(AbstractHeader.this));

		}

		public class Header00 extends Image<ImageNotifier, B> {
			public Header00(B box) {
				super(box);
				// The leading slash makes the lookup start at the classpath root.
				// Class.getResource returns null when no such resource exists, and that null is
				// handed to _value as is.
				_value(AbstractHeader.class.getResource("/images/logo.jpeg"));
			}

			@Override
			public void init() {
				super.init();

			}
		}

		public class Header01 extends Text<TextNotifier, B> {
			public Header01(B box) {
				super(box);
				// The title is a fixed label set in the constructor, so it is in place before init
				// runs.
				_value("Editor de identidades");
			}

			@Override
			public void init() {
				super.init();

			}
		}
	}
}
