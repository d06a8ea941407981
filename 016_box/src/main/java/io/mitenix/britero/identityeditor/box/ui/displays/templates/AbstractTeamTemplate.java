/*
 * Lays out a team page as one main block holding a header, a loading page with a spinner, a team
 * editor page and a footer. Header, TeamEditor and Footer are separate templates built with the
 * box cast to IdentityEditorBox, so any other box type makes their creation throw
 * ClassCastException. They are registered without an owner and also write the outer template's
 * field at the moment they are created. Every other child is owned by the outer template. remove
 * unregisters only the main block, which cascades down the tree.
 */
package io.mitenix.britero.identityeditor.box.ui.displays.templates;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.components.Block;
import io.mitenix.alexandria.ui.displays.components.Spinner;
import io.mitenix.alexandria.ui.displays.components.Template;
import io.mitenix.alexandria.ui.displays.notifiers.BlockNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.HeaderNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.SpinnerNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.TemplateNotifier;
import io.mitenix.britero.identityeditor.box.IdentityEditorBox;

public abstract class AbstractTeamTemplate<B extends Box> extends Template<TemplateNotifier, Void, B> {
	/**
	 * Shortcuts into the nested tree, null until init runs. header, teamEditorStamp and footer are
	 * also written directly by the nested blocks.
	 */
	public AbstractTeamTemplate<B>.MainBlock mainBlock;
	public AbstractTeamTemplate<IdentityEditorBox>.MainBlock.TeamHeader teamHeader;
	public Header header;
	public AbstractTeamTemplate<IdentityEditorBox>.MainBlock.LoadingPage loadingPage;
	public AbstractTeamTemplate<IdentityEditorBox>.MainBlock.LoadingPage.LoadingSpinner loadingSpinner;
	public AbstractTeamTemplate<IdentityEditorBox>.MainBlock.TeamEditorPage teamEditorPage;
	public TeamEditor teamEditorStamp;
	public AbstractTeamTemplate<IdentityEditorBox>.MainBlock.FooterBlock footerBlock;
	public Footer footer;

	public AbstractTeamTemplate(B box) {
		super(box);
		id("teamTemplate");
	}

	public void init() {
		super.init();
		if (mainBlock == null) mainBlock = register(new MainBlock(box()).id("a1953097851").owner(this));
		if (mainBlock != null) this.teamHeader = mainBlock.teamHeader;
		// Reassigns header from the nested block, so after init the outer field equals
		// teamHeader.header, including when that is null.
		if (teamHeader != null) this.header = mainBlock.teamHeader.header;
		if (mainBlock != null) this.loadingPage = mainBlock.loadingPage;
		if (loadingPage != null) this.loadingSpinner = mainBlock.loadingPage.loadingSpinner;
		if (mainBlock != null) this.teamEditorPage = mainBlock.teamEditorPage;
		// Same reassignment as for the header. It leaves the outer field matching the nested
		// block's stamp.
		if (teamEditorPage != null) this.teamEditorStamp = mainBlock.teamEditorPage.teamEditorStamp;
		if (mainBlock != null) this.footerBlock = mainBlock.footerBlock;
		if (footerBlock != null) this.footer = mainBlock.footerBlock.footer;
	}

	public void remove() {
		super.remove();
		// Only mainBlock needs unregistering here, because its unregister reaches every page and
		// stamp below it.
		if (mainBlock != null) mainBlock.unregister();
	}

	public class MainBlock extends Block<BlockNotifier, B> {
		public AbstractTeamTemplate<IdentityEditorBox>.MainBlock.TeamHeader teamHeader;
		public AbstractTeamTemplate<IdentityEditorBox>.MainBlock.LoadingPage loadingPage;
		public AbstractTeamTemplate<IdentityEditorBox>.MainBlock.TeamEditorPage teamEditorPage;
		public AbstractTeamTemplate<IdentityEditorBox>.MainBlock.FooterBlock footerBlock;
		public MainBlock(B box) {
			super(box);
		}

		public void init() {
			super.init();
			if (teamHeader == null) teamHeader = register(new TeamHeader(box()).id("a_2111889396").owner(AbstractTeamTemplate.this));
			if (loadingPage == null) loadingPage = register(new LoadingPage(box()).id("a1393029709").owner(AbstractTeamTemplate.this));
			if (teamEditorPage == null) teamEditorPage = register(new TeamEditorPage(box()).id("a_1758372809").owner(AbstractTeamTemplate.this));
			if (footerBlock == null) footerBlock = register(new FooterBlock(box()).id("a_624986471").owner(AbstractTeamTemplate.this));
		}

		public void unregister() {
			super.unregister();
			// Children go in creation order: header, loading page, editor page, then footer.
			if (teamHeader != null) teamHeader.unregister();
			if (loadingPage != null) loadingPage.unregister();
			if (teamEditorPage != null) teamEditorPage.unregister();
			if (footerBlock != null) footerBlock.unregister();
		}

		public class TeamHeader extends io.mitenix.alexandria.ui.displays.components.Header<HeaderNotifier, B> {
			public Header header;
			public TeamHeader(B box) {
				super(box);
				// The header colour is fixed to white at construction, before init.
				_color("white");
			}

			public void init() {
				super.init();
				// The chained assignment sets both this block's field and the outer template's
				// field to the same new Header. The cast fails unless the box is an
				// IdentityEditorBox.
				if (header == null) header = AbstractTeamTemplate.this.header = register(new Header((IdentityEditorBox) box()).id("a686500363"));
			}

			public void unregister() {
				super.unregister();
				if (header != null) header.unregister();
			}
		}

		public class LoadingPage extends Block<BlockNotifier, B> {
			public AbstractTeamTemplate<IdentityEditorBox>.MainBlock.LoadingPage.LoadingSpinner loadingSpinner;
			public LoadingPage(B box) {
				super(box);
			}

			public void init() {
				super.init();
				// The spinner is owned by the outer template, like the other non-stamp children.
				if (loadingSpinner == null) loadingSpinner = register(new LoadingSpinner(box()).id("a1015669025").owner(AbstractTeamTemplate.this));
			}

			public void unregister() {
				super.unregister();
				if (loadingSpinner != null) loadingSpinner.unregister();
			}

			public class LoadingSpinner extends Spinner<SpinnerNotifier, B> {
				public LoadingSpinner(B box) {
					super(box);
				}

				public void init() {
					super.init();
				}

				public void unregister() {
					super.unregister();
				}
			}
		}

		public class TeamEditorPage extends Block<BlockNotifier, B> {
			public TeamEditor teamEditorStamp;
			public TeamEditorPage(B box) {
				super(box);
			}

			public void init() {
				super.init();
				// Sets both this field and the outer template's teamEditorStamp. It needs an
				// IdentityEditorBox, just as the header does.
				if (teamEditorStamp == null) teamEditorStamp = AbstractTeamTemplate.this.teamEditorStamp = register(new TeamEditor((IdentityEditorBox) box()).id("a_866047055"));
			}

			public void unregister() {
				super.unregister();
				if (teamEditorStamp != null) teamEditorStamp.unregister();
			}
		}

		public class FooterBlock extends Block<BlockNotifier, B> {
			public Footer footer;
			public FooterBlock(B box) {
				super(box);
			}

			public void init() {
				super.init();
				// Like the header, the footer is registered without an owner and written into both
				// fields at once.
				if (footer == null) footer = AbstractTeamTemplate.this.footer = register(new Footer((IdentityEditorBox) box()).id("a899780323"));
			}

			public void unregister() {
				super.unregister();
				if (footer != null) footer.unregister();
			}
		}
	}
}
