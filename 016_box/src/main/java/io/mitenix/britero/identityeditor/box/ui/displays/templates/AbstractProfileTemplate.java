/*
 * Lays out a profile page as one block with three parts in order: a white header holding a Header
 * display, a page block holding a ProfileEditor, and a footer block holding a Footer. Each block
 * registers its children in init and unregisters them in unregister. The outer init then copies
 * nested references into public fields. The three inner displays are built from the box cast to
 * IdentityEditorBox, so the template works only when it is given such a box.
 */
package io.mitenix.britero.identityeditor.box.ui.displays.templates;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.components.Block;
import io.mitenix.alexandria.ui.displays.components.Template;
import io.mitenix.alexandria.ui.displays.notifiers.BlockNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.HeaderNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.TemplateNotifier;
import io.mitenix.britero.identityeditor.box.IdentityEditorBox;

public abstract class AbstractProfileTemplate<B extends Box> extends Template<TemplateNotifier,Void,B> {
	public AbstractProfileTemplate<B>.ProfileBlock profileBlock;
	public AbstractProfileTemplate<IdentityEditorBox>.ProfileBlock.ProfileHeader profileHeader;
	public io.mitenix.britero.identityeditor.box.ui.displays.templates.Header header;
	public AbstractProfileTemplate<IdentityEditorBox>.ProfileBlock.ProfileEditorPage profileEditorPage;
	public io.mitenix.britero.identityeditor.box.ui.displays.templates.ProfileEditor profileEditorStamp;
	public AbstractProfileTemplate<IdentityEditorBox>.ProfileBlock.FooterBlock footerBlock;
	public io.mitenix.britero.identityeditor.box.ui.displays.templates.Footer footer;

	/**
	 * Only the id is set here; all components, and so all public fields, stay null until init
	 * runs.
	 */
	public AbstractProfileTemplate(B box) {
		super(box);
		id("profileTemplate");
	}

	@Override
	public void init() {
		super.init();
		// The null check keeps a repeated init from registering a second ProfileBlock.
		if (profileBlock == null) {
			profileBlock = register(new ProfileBlock(box()).id("a_644788788").owner(this));
		}
		// Each copy follows a link only after checking it, so a level whose init has not run
		// leaves its own field and all deeper fields null.
		if (profileBlock != null) {
			profileHeader = profileBlock.profileHeader;
		}
		if (profileHeader != null) {
			header = profileBlock.profileHeader.header;
		}
		if (profileBlock != null) {
			profileEditorPage = profileBlock.profileEditorPage;
		}
		if (profileEditorPage != null) {
			profileEditorStamp = profileBlock.profileEditorPage.profileEditorStamp;
		}
		if (profileBlock != null) {
			footerBlock = profileBlock.footerBlock;
		}
		if (footerBlock != null) {
			footer = profileBlock.footerBlock.footer;
		}
	}

	@Override
	public void remove() {
		// Unregistering profileBlock cascades to the header, editor page and footer and to the
		// displays inside them; the public fields keep their references afterwards.
		super.remove();
		if (profileBlock != null) {
			profileBlock.unregister();
		}
	}
	public class ProfileBlock extends Block<BlockNotifier,B> {
		public AbstractProfileTemplate<IdentityEditorBox>.ProfileBlock.ProfileHeader profileHeader;
		public AbstractProfileTemplate<IdentityEditorBox>.ProfileBlock.ProfileEditorPage profileEditorPage;
		public AbstractProfileTemplate<IdentityEditorBox>.ProfileBlock.FooterBlock footerBlock;

		public ProfileBlock(B box) {
			super(box);
		}

		@Override
		public void init() {
			super.init();
			if (profileHeader == null) {
				profileHeader = register(new ProfileHeader(box()).id("a_392986674").owner(AbstractProfileTemplate.this));
			}
			if (profileEditorPage == null) {
				profileEditorPage = register(new ProfileEditorPage(box()).id("a204947878").owner(AbstractProfileTemplate.this));
			}
			if (footerBlock == null) {
				footerBlock = register(new FooterBlock(box()).id("a_386161450").owner(AbstractProfileTemplate.this));
			}
		}

		@Override
		public void unregister() {
			super.unregister();
			if (profileHeader != null) {
				profileHeader.unregister();
			}
			if (profileEditorPage != null) {
				profileEditorPage.unregister();
			}
			if (footerBlock != null) {
				footerBlock.unregister();
			}
		}
		public class ProfileHeader extends io.mitenix.alexandria.ui.displays.components.Header<HeaderNotifier,B> {
			public io.mitenix.britero.identityeditor.box.ui.displays.templates.Header header;

			public ProfileHeader(B box) {
				super(box);
				// The header bar colour is fixed by name to white.
				_color("white");
			}

			@Override
			public void init() {
				super.init();
				if (header == null) {
					// The box is cast to IdentityEditorBox, which throws ClassCastException if B
					// is any other Box type. The chained assignment sets the outer header field at
					// once, and unlike the blocks no owner is set.
					header = AbstractProfileTemplate.this.header = register(new Header((IdentityEditorBox) box()).id("a_1862090103"));
				}
			}

			@Override
			public void unregister() {
				super.unregister();
				if (header != null) {
					header.unregister();
				}
			}
		}

		public class ProfileEditorPage extends Block<BlockNotifier,B> {
			public io.mitenix.britero.identityeditor.box.ui.displays.templates.ProfileEditor profileEditorStamp;

			public ProfileEditorPage(B box) {
				super(box);
			}

			@Override
			public void init() {
				super.init();
				if (profileEditorStamp == null) {
					// Same pattern as the header: the box is cast, the editor is stored on this
					// block and on the template, and no owner is set.
					profileEditorStamp = AbstractProfileTemplate.this.profileEditorStamp = register(new ProfileEditor((IdentityEditorBox) box()).id("a437035046"));
				}
			}

			@Override
			public void unregister() {
				super.unregister();
				if (profileEditorStamp != null) {
					profileEditorStamp.unregister();
				}
			}
		}

		public class FooterBlock extends Block<BlockNotifier,B> {
			public io.mitenix.britero.identityeditor.box.ui.displays.templates.Footer footer;

			public FooterBlock(B box) {
				super(box);
			}

			@Override
			public void init() {
				super.init();
				if (footer == null) {
					// The footer follows the same pattern, so all three inner displays need the
					// IdentityEditorBox cast to succeed.
					footer = AbstractProfileTemplate.this.footer = register(new Footer((IdentityEditorBox) box()).id("a1751477671"));
				}
			}

			@Override
			public void unregister() {
				super.unregister();
				if (footer != null) {
					footer.unregister();
				}
			}
		}
	}
}
