/*
 * Builds a page footer display as a small tree: the template owns one block, and that block owns a
 * single link component that opens a site. Each init registers a child only while its field is
 * still null, and the template then copies the nested link into its own field so callers can reach
 * it without walking the tree. On remove the template unregisters the block, whose unregister in
 * turn unregisters the link.
 */
package io.mitenix.britero.identityeditor.box.ui.displays.templates;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.components.Actionable;
import io.mitenix.alexandria.ui.displays.components.Block;
import io.mitenix.alexandria.ui.displays.components.OpenSite;
import io.mitenix.alexandria.ui.displays.components.Template;
import io.mitenix.alexandria.ui.displays.notifiers.BlockNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.OpenSiteNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.TemplateNotifier;
import io.mitenix.britero.identityeditor.box.IdentityEditorBox;

public abstract class AbstractFooter<B extends Box> extends Template<TemplateNotifier, Void, B> {
	public AbstractFooter<B>.Content content;
	/**
	 * Copied from content during init, so it stays null until init has run.
	 */
	public AbstractFooter<IdentityEditorBox>.Content.PoweredBy poweredBy;

	public AbstractFooter(B box) {
		super(box);
		id("footer");
	}

	@Override
	public void init() {
		super.init();
		// A content assigned before init is kept and not registered here; the copy on the next
		// line reads whatever its poweredBy field holds at that moment.
		if (content == null) content = register((Content) new Content(box()).id("a1603121528").owner(this));
		if (content != null) this.poweredBy = content.poweredBy;
	}

	@Override
	public void remove() {
		super.remove();
		if (content != null) this.content.unregister();
	}

	public class Content extends Block<BlockNotifier, B> {
		public AbstractFooter<IdentityEditorBox>.Content.PoweredBy poweredBy;

		public Content(B box) {
			super(box);
		}

		@Override
		public void init() {
			super.init();
			// The owner is the enclosing footer template, not this block.
			if (poweredBy == null) poweredBy = register((PoweredBy) new PoweredBy(box()).id("a1320629613").owner(AbstractFooter.this));
		}

		@Override
		public void unregister() {
			super.unregister();
			if (poweredBy != null) this.poweredBy.unregister();
		}

		public class PoweredBy extends OpenSite<OpenSiteNotifier, B> {

			public PoweredBy(B box) {
				super(box);
				// Title, link mode and target site are fixed in the constructor, before any init
				// runs.
				_title("powered by mitenix");
				_mode(Actionable.Mode.Link);
				_site("http://mitenix.io");
			}

			@Override
			public void init() {
				super.init();
			}

			@Override
			public void unregister() {
				super.unregister();
			}
		}
	}
}
