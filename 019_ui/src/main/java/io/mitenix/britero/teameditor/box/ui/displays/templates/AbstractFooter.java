/*
 * Renders a footer holding one link-style component that opens an external site. The template's
 * init registers an outer block, and that block's init registers the link. The template then
 * copies the link reference into its own footer00 field, which stays null if the block has not run
 * its init by that point.
 */
package io.mitenix.britero.teameditor.box.ui.displays.templates;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.components.Actionable;
import io.mitenix.alexandria.ui.displays.components.Block;
import io.mitenix.alexandria.ui.displays.components.OpenSite;
import io.mitenix.alexandria.ui.displays.components.Template;
import io.mitenix.alexandria.ui.displays.notifiers.BlockNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.OpenSiteNotifier;
import io.mitenix.britero.teameditor.box.TeamEditorBox;
import io.mitenix.britero.teameditor.box.ui.displays.notifiers.FooterNotifier;

public abstract class AbstractFooter<B extends Box> extends Template<FooterNotifier, Void, B> {
	public AbstractFooter<B>.Footer0 footer0;
	public AbstractFooter<TeamEditorBox>.Footer0.Footer00 footer00;

	public AbstractFooter(B box) {
		super(box);
		id("YDK");
	}

	@Override
	public void init() {
		super.init();
		// The null guard stops a second init from registering a duplicate block.
		if (footer0 == null) footer0 = register(new Footer0(box()).id("ZEJ").<Footer0>owner(this));
		if (footer0 != null) footer00 = footer0.footer00;
	}

	public class Footer0 extends Block<BlockNotifier, B> {
		public AbstractFooter<TeamEditorBox>.Footer0.Footer00 footer00;

		public Footer0(B box) {
			super(box);
		}

		@Override
		public void init() {
			super.init();
			if (footer00 == null) footer00 = register(new Footer00(box()).id("_1kR").<Footer00>owner(AbstractFooter.this));

		}

		public class Footer00 extends OpenSite<OpenSiteNotifier, B> {
			public Footer00(B box) {
				super(box);
				// Title, mode and target site are set in the constructor, before init runs, so
				// each footer instance starts with the same link.
				_title("powered by mitenix");
				_mode(Actionable.Mode.valueOf("Link"));
				_site("http://mitenix.io");
			}

			@Override
			public void init() {
				super.init();

			}
		}
	}
}
