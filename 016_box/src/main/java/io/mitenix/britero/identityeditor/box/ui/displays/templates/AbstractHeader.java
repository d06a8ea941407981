/*
 * Builds a page header display from two blocks: a branding block holding a logo image and a titles
 * block with a title and subtitle text, and an account block holding a user menu. The template's
 * init registers each top-level block, each block's init registers its own children, and the
 * template copies those children and grandchildren into flat fields for direct access. Every
 * nested component names the outer template as its owner. On remove only the two top-level blocks
 * are unregistered, and each block's unregister cascades to its children.
 */
package io.mitenix.britero.identityeditor.box.ui.displays.templates;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.components.Block;
import io.mitenix.alexandria.ui.displays.components.Image;
import io.mitenix.alexandria.ui.displays.components.Template;
import io.mitenix.alexandria.ui.displays.components.Text;
import io.mitenix.alexandria.ui.displays.components.User;
import io.mitenix.alexandria.ui.displays.notifiers.BlockNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.ImageNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.TemplateNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.TextNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.UserNotifier;
import io.mitenix.britero.identityeditor.box.IdentityEditorBox;

public abstract class AbstractHeader<B extends Box> extends Template<TemplateNotifier, Void, B> {
	public AbstractHeader<B>.Branding branding;
	/**
	 * This field and the next four, like userMenu, are shortcuts copied from the blocks during
	 * init; they stay null before init and are never unregistered through these fields.
	 */
	public AbstractHeader<IdentityEditorBox>.Branding.Logo logo;
	public AbstractHeader<IdentityEditorBox>.Branding.Titles titles;
	public AbstractHeader<IdentityEditorBox>.Branding.Titles.Title title;
	public AbstractHeader<IdentityEditorBox>.Branding.Titles.Subtitle subtitle;
	public AbstractHeader<B>.Account account;
	public AbstractHeader<IdentityEditorBox>.Account.UserMenu userMenu;

	public AbstractHeader(B box) {
		super(box);
		id("header");
	}

	@Override
	public void init() {
		super.init();
		if (branding == null) branding = register((Branding) new Branding(box()).id("a102854121").owner(this));
		// These copies read the block's fields as they are at this point; if the block has not
		// filled them, the shortcuts stay null.
		if (branding != null) this.logo = branding.logo;
		if (branding != null) this.titles = branding.titles;
		// Guarded on titles, which was just copied from branding; a null titles leaves title and
		// subtitle null.
		if (titles != null) this.title = branding.titles.title;
		if (titles != null) this.subtitle = branding.titles.subtitle;
		if (account == null) account = register((Account) new Account(box()).id("a713663053").owner(this));
		if (account != null) this.userMenu = account.userMenu;
	}

	@Override
	public void remove() {
		super.remove();
		// The shortcut fields point at components the blocks unregister themselves, so only the
		// blocks are handled here.
		if (branding != null) this.branding.unregister();
		if (account != null) this.account.unregister();
	}

	public class Branding extends Block<BlockNotifier, B> {
		public AbstractHeader<IdentityEditorBox>.Branding.Logo logo;
		public AbstractHeader<IdentityEditorBox>.Branding.Titles titles;

		public Branding(B box) {
			super(box);
		}

		@Override
		public void init() {
			super.init();
			// Owner is the enclosing header template, the same as for the block itself, not this
			// branding block.
			if (logo == null) logo = register((Logo) new Logo(box()).id("a_1403727509").owner(AbstractHeader.this));
			if (titles == null) titles = register((Titles) new Titles(box()).id("a433976371").owner(AbstractHeader.this));
		}

		@Override
		public void unregister() {
			super.unregister();
			if (logo != null) this.logo.unregister();
			if (titles != null) this.titles.unregister();
		}

		public class Logo extends Image<ImageNotifier, B> {

			public Logo(B box) {
				super(box);
				// The leading slash makes the lookup start at the classpath root, and getResource
				// returns null when the image is absent, so the logo value may then be null.
				_value(AbstractHeader.class.getResource("/images/logo.png"));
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

		public class Titles extends Block<BlockNotifier, B> {
			public AbstractHeader<IdentityEditorBox>.Branding.Titles.Title title;
			public AbstractHeader<IdentityEditorBox>.Branding.Titles.Subtitle subtitle;

			public Titles(B box) {
				super(box);
			}

			@Override
			public void init() {
				super.init();
				if (title == null) title = register((Title) new Title(box()).id("a1008904155").owner(AbstractHeader.this));
				if (subtitle == null) subtitle = register((Subtitle) new Subtitle(box()).id("a_107859019").owner(AbstractHeader.this));
			}

			@Override
			public void unregister() {
				super.unregister();
				if (title != null) this.title.unregister();
				if (subtitle != null) this.subtitle.unregister();
			}

			public class Title extends Text<TextNotifier, B> {

				public Title(B box) {
					super(box);
					// Both title and subtitle texts are fixed literals set in their constructors.
					_value("Identities");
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

			public class Subtitle extends Text<TextNotifier, B> {

				public Subtitle(B box) {
					super(box);
					_value("slogan");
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

	public class Account extends Block<BlockNotifier, B> {
		public AbstractHeader<IdentityEditorBox>.Account.UserMenu userMenu;

		public Account(B box) {
			super(box);
		}

		@Override
		public void init() {
			super.init();
			// As with branding, the user menu is owned by the header template rather than by this
			// account block.
			if (userMenu == null) userMenu = register((UserMenu) new UserMenu(box()).id("a_618897707").owner(AbstractHeader.this));
		}

		@Override
		public void unregister() {
			super.unregister();
			if (userMenu != null) this.userMenu.unregister();
		}

		public class UserMenu extends User<UserNotifier, B> {

			public UserMenu(B box) {
				super(box);
				_color("grey");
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
