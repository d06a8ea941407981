/*
 * Assembles the home page as one block with three parts: a white header bar wrapping the Header
 * template, a page block wrapping the TeamEditor template, and a footer block wrapping the Footer
 * template. The template's init registers the outer block, that block's init registers the three
 * parts, and each part's init registers the template it wraps. The template then copies references
 * down this chain into flat fields. Each copy is guarded by a null check on the level above, so a
 * missing level leaves the deeper fields null instead of throwing.
 */
package io.mitenix.britero.teameditor.box.ui.displays.templates;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.components.Block;
import io.mitenix.alexandria.ui.displays.components.Template;
import io.mitenix.alexandria.ui.displays.notifiers.BlockNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.HeaderNotifier;
import io.mitenix.britero.teameditor.box.TeamEditorBox;
import io.mitenix.britero.teameditor.box.ui.displays.notifiers.HomeTemplateNotifier;

public abstract class AbstractHomeTemplate<B extends Box> extends Template<HomeTemplateNotifier, Void, B> {
	public AbstractHomeTemplate<B>.HomeTemplate0 homeTemplate0;
	public AbstractHomeTemplate<TeamEditorBox>.HomeTemplate0.HomeTemplate02 homeTemplate02;
	public Header homeTemplate020;
	public AbstractHomeTemplate<TeamEditorBox>.HomeTemplate0.TeamEditorPage teamEditorPage;
	public TeamEditor teamStamp;
	public AbstractHomeTemplate<TeamEditorBox>.HomeTemplate0.HomeTemplate01 homeTemplate01;
	public Footer homeTemplate010;

	public AbstractHomeTemplate(B box) {
		super(box);
		id("Jk2");
	}

	@Override
	public void init() {
		super.init();
		if (homeTemplate0 == null) homeTemplate0 = register(new HomeTemplate0(box()).id("KlR").<HomeTemplate0>owner(this));
		if (homeTemplate0 != null) homeTemplate02 = homeTemplate0.homeTemplate02;
		if (homeTemplate02 != null) homeTemplate020 = homeTemplate0.homeTemplate02.homeTemplate020;
		if (homeTemplate0 != null) teamEditorPage = homeTemplate0.teamEditorPage;
		// teamStamp is read through homeTemplate0 again rather than through teamEditorPage. The
		// guard on teamEditorPage still holds because that field was just copied from the same
		// place.
		if (teamEditorPage != null) teamStamp = homeTemplate0.teamEditorPage.teamStamp;
		if (homeTemplate0 != null) homeTemplate01 = homeTemplate0.homeTemplate01;
		if (homeTemplate01 != null) homeTemplate010 = homeTemplate0.homeTemplate01.homeTemplate010;
	}

	public class HomeTemplate0 extends Block<BlockNotifier, B> {
		public AbstractHomeTemplate<TeamEditorBox>.HomeTemplate0.HomeTemplate02 homeTemplate02;
		public AbstractHomeTemplate<TeamEditorBox>.HomeTemplate0.TeamEditorPage teamEditorPage;
		public AbstractHomeTemplate<TeamEditorBox>.HomeTemplate0.HomeTemplate01 homeTemplate01;

		public HomeTemplate0(B box) {
			super(box);
		}

		@Override
		public void init() {
			super.init();
			if (homeTemplate02 == null) homeTemplate02 = register(new HomeTemplate02(box()).id("Lmw").<HomeTemplate02>owner(AbstractHomeTemplate.this));
			if (teamEditorPage == null) teamEditorPage = register(new TeamEditorPage(box()).id("No6").<TeamEditorPage>owner(AbstractHomeTemplate.this));
			if (homeTemplate01 == null) homeTemplate01 = register(new HomeTemplate01(box()).id("Pqw").<HomeTemplate01>owner(AbstractHomeTemplate.this));

		}

		public class HomeTemplate02 extends io.mitenix.alexandria.ui.displays.components.Header<HeaderNotifier, B> {
			public Header homeTemplate020;

			public HomeTemplate02(B box) {
				super(box);
				_color("white");
			}

			@Override
			public void init() {
				super.init();
				// The wrapped templates are built on box() cast to TeamEditorBox, so running this
				// with any other box type throws ClassCastException. Unlike the other children, no
				// owner is set here.
				if (homeTemplate020 == null) homeTemplate020 = register(new Header((TeamEditorBox) box()).id("MnA"));

			}
		}

		public class TeamEditorPage extends Block<BlockNotifier, B> {
			public TeamEditor teamStamp;

			public TeamEditorPage(B box) {
				super(box);
			}

			@Override
			public void init() {
				super.init();
				// Same cast as the header bar, and the team editor is likewise registered without
				// an owner.
				if (teamStamp == null) teamStamp = register(new TeamEditor((TeamEditorBox) box()).id("Opp"));

			}
		}

		public class HomeTemplate01 extends Block<BlockNotifier, B> {
			public Footer homeTemplate010;

			public HomeTemplate01(B box) {
				super(box);
			}

			@Override
			public void init() {
				super.init();
				if (homeTemplate010 == null) homeTemplate010 = register(new Footer((TeamEditorBox) box()).id("Qrl"));

			}
		}
	}
}
