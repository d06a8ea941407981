/*
 * Builds the component tree of the template with id errorTemplate. It has a Background image and a
 * chain of nested blocks ending in two branches: a Logo image with an AccessMessage text, and a
 * divider with a LogoutButton action. init creates each missing component top-down, with every
 * block registering its own children in its own init, and then copies the deep children into
 * fields on the template. remove tears the tree down by unregistering the two top-level
 * components, and each block passes unregister on to its children. Subclasses supply the box type
 * B.
 */
package io.mitenix.britero.identityeditor.box.ui.displays.templates;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.components.Action;
import io.mitenix.alexandria.ui.displays.components.Actionable;
import io.mitenix.alexandria.ui.displays.components.Block;
import io.mitenix.alexandria.ui.displays.components.Divider;
import io.mitenix.alexandria.ui.displays.components.Image;
import io.mitenix.alexandria.ui.displays.components.Template;
import io.mitenix.alexandria.ui.displays.components.Text;
import io.mitenix.alexandria.ui.displays.notifiers.ActionNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.BlockNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.DividerNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.ImageNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.TemplateNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.TextNotifier;
import io.mitenix.britero.identityeditor.box.IdentityEditorBox;

public abstract class AbstractErrorTemplate<B extends Box> extends Template<TemplateNotifier, Void, B> {
	/**
	 * Only background and _35_1_11464977618 are created by the template's own init; every field
	 * below them is filled by copying a reference held by a nested block.
	 */
	public AbstractErrorTemplate<B>.Background background;
	public AbstractErrorTemplate<B>._35_1_11464977618 _35_1_11464977618;
	/**
	 * Each field from here down mirrors a field of a nested block, so a path such as
	 * _35_1_11464977618._36_2_11272012946._41_3_11724106166.logoutButton can be reached as plain
	 * logoutButton.
	 */
	public AbstractErrorTemplate<IdentityEditorBox>._35_1_11464977618._36_2_11272012946 _36_2_11272012946;
	public AbstractErrorTemplate<IdentityEditorBox>._35_1_11464977618._36_2_11272012946._37_3_11703303793 _37_3_11703303793;
	public AbstractErrorTemplate<IdentityEditorBox>._35_1_11464977618._36_2_11272012946._37_3_11703303793._38_4_01473764367 _38_4_01473764367;
	public AbstractErrorTemplate<IdentityEditorBox>._35_1_11464977618._36_2_11272012946._37_3_11703303793._38_4_01473764367.Logo logo;
	public AbstractErrorTemplate<IdentityEditorBox>._35_1_11464977618._36_2_11272012946._37_3_11703303793._38_4_01473764367.AccessMessage accessMessage;
	public AbstractErrorTemplate<IdentityEditorBox>._35_1_11464977618._36_2_11272012946._41_3_11724106166 _41_3_11724106166;
	public AbstractErrorTemplate<IdentityEditorBox>._35_1_11464977618._36_2_11272012946._41_3_11724106166._42_4_1955995399 _42_4_1955995399;
	public AbstractErrorTemplate<IdentityEditorBox>._35_1_11464977618._36_2_11272012946._41_3_11724106166.LogoutButton logoutButton;

	public AbstractErrorTemplate(B box) {
		super(box);
		// The id is fixed at construction, so it is in place before any init call.
		id("errorTemplate");
	}


	@Override
	public void init() {
		// The base init runs before any component of this template is registered.
		super.init();
		// The null guards make init repeatable: a second call keeps the existing components
		// instead of registering duplicates.
		if (background == null) background = register(new Background(box()).id("a_1515050422").<Background>owner(this));
		if (_35_1_11464977618 == null) _35_1_11464977618 = register(new _35_1_11464977618(box()).id("a_1124762802").<_35_1_11464977618>owner(this));
		// References are copied level by level. Each guard tests the level copied just above it,
		// so if a block has not yet created its child, the copies beneath it are skipped and those
		// fields keep their previous value.
		if(_35_1_11464977618 != null) _36_2_11272012946 = _35_1_11464977618._36_2_11272012946;
		if(_36_2_11272012946 != null) _37_3_11703303793 = _35_1_11464977618._36_2_11272012946._37_3_11703303793;
		if(_37_3_11703303793 != null) _38_4_01473764367 = _35_1_11464977618._36_2_11272012946._37_3_11703303793._38_4_01473764367;
		// logo and accessMessage share one parent block, so both copies test _38_4_01473764367.
		if(_38_4_01473764367 != null) logo = _35_1_11464977618._36_2_11272012946._37_3_11703303793._38_4_01473764367.logo;
		if(_38_4_01473764367 != null) accessMessage = _35_1_11464977618._36_2_11272012946._37_3_11703303793._38_4_01473764367.accessMessage;
		if(_36_2_11272012946 != null) _41_3_11724106166 = _35_1_11464977618._36_2_11272012946._41_3_11724106166;
		// _42_4_1955995399 and logoutButton share the parent _41_3_11724106166 and are guarded by
		// it in the same way.
		if(_41_3_11724106166 != null) _42_4_1955995399 = _35_1_11464977618._36_2_11272012946._41_3_11724106166._42_4_1955995399;
		if(_41_3_11724106166 != null) logoutButton = _35_1_11464977618._36_2_11272012946._41_3_11724106166.logoutButton;
	}

	@Override
	public void remove() {
		// The base removal runs before the children are unregistered.
		super.remove();
		if (background != null) background.unregister();
		// Unregistering the outer block cascades, because each block's unregister calls unregister
		// on its own children, so this single call releases the whole chain down to logoutButton.
		if (_35_1_11464977618 != null) _35_1_11464977618.unregister();
	}


	/**
	 * This image component is registered directly on the template; its overrides only delegate to
	 * the base class.
	 */
	public class Background extends Image<ImageNotifier, B> {

		public Background(B box) {
			super(box);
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
	/**
	 * Outermost block. Like every block in this tree, it creates its children in init and
	 * unregisters them after its own base unregister.
	 */
	public class _35_1_11464977618 extends Block<BlockNotifier, B> {
		public AbstractErrorTemplate<IdentityEditorBox>._35_1_11464977618._36_2_11272012946 _36_2_11272012946;

		public _35_1_11464977618(B box) {
			super(box);
		}

		@Override
		public void init() {
			super.init();
			// The owner passed is AbstractErrorTemplate.this rather than this block, so every
			// component at any depth is owned by the template even though its parent block
			// registers it.
			if (_36_2_11272012946 == null) _36_2_11272012946 = register(new _36_2_11272012946(box()).id("a1030768717").<_36_2_11272012946>owner(AbstractErrorTemplate.this));
		}

		@Override
		public void unregister() {
			super.unregister();
			if (_36_2_11272012946 != null) _36_2_11272012946.unregister();
		}

		/**
		 * Holds the two branches: _37_3_11703303793 leads to the logo and message, and
		 * _41_3_11724106166 leads to the divider and logout action.
		 */
		public class _36_2_11272012946 extends Block<BlockNotifier, B> {
			public AbstractErrorTemplate<IdentityEditorBox>._35_1_11464977618._36_2_11272012946._37_3_11703303793 _37_3_11703303793;
			public AbstractErrorTemplate<IdentityEditorBox>._35_1_11464977618._36_2_11272012946._41_3_11724106166 _41_3_11724106166;

			public _36_2_11272012946(B box) {
				super(box);
			}

			@Override
			public void init() {
				super.init();
				// Children are created in this order, so the logo branch is registered before the
				// action branch.
				if (_37_3_11703303793 == null) _37_3_11703303793 = register(new _37_3_11703303793(box()).id("a_1472783281").<_37_3_11703303793>owner(AbstractErrorTemplate.this));
				if (_41_3_11724106166 == null) _41_3_11724106166 = register(new _41_3_11724106166(box()).id("a1877255846").<_41_3_11724106166>owner(AbstractErrorTemplate.this));
			}

			@Override
			public void unregister() {
				super.unregister();
				// Each child is null-checked, so unregister still completes when init never
				// created that child.
				if (_37_3_11703303793 != null) _37_3_11703303793.unregister();
				if (_41_3_11724106166 != null) _41_3_11724106166.unregister();
			}

			/**
			 * Wrapper block with a single child, the block that carries the logo and the message.
			 */
			public class _37_3_11703303793 extends Block<BlockNotifier, B> {
				public AbstractErrorTemplate<IdentityEditorBox>._35_1_11464977618._36_2_11272012946._37_3_11703303793._38_4_01473764367 _38_4_01473764367;

				public _37_3_11703303793(B box) {
					super(box);
				}

				@Override
				public void init() {
					super.init();
					if (_38_4_01473764367 == null) _38_4_01473764367 = register(new _38_4_01473764367(box()).id("a1467446060").<_38_4_01473764367>owner(AbstractErrorTemplate.this));
				}

				@Override
				public void unregister() {
					super.unregister();
					if (_38_4_01473764367 != null) _38_4_01473764367.unregister();
				}

				/**
				 * Innermost block of the first branch, holding the Logo image and the
				 * AccessMessage text.
				 */
				public class _38_4_01473764367 extends Block<BlockNotifier, B> {
					public AbstractErrorTemplate<IdentityEditorBox>._35_1_11464977618._36_2_11272012946._37_3_11703303793._38_4_01473764367.Logo logo;
					public AbstractErrorTemplate<IdentityEditorBox>._35_1_11464977618._36_2_11272012946._37_3_11703303793._38_4_01473764367.AccessMessage accessMessage;

					public _38_4_01473764367(B box) {
						super(box);
					}

					@Override
					public void init() {
						super.init();
						if (logo == null) logo = register(new Logo(box()).id("a_319732219").<Logo>owner(AbstractErrorTemplate.this));
						if (accessMessage == null) accessMessage = register(new AccessMessage(box()).id("a1395592937").<AccessMessage>owner(AbstractErrorTemplate.this));
					}

					@Override
					public void unregister() {
						super.unregister();
						// Both children are unregistered after this block's own base unregister,
						// in the same order they were registered.
						if (logo != null) logo.unregister();
						if (accessMessage != null) accessMessage.unregister();
					}

					/**
					 * Image leaf; its overrides only call the base class.
					 */
					public class Logo extends Image<ImageNotifier, B> {

						public Logo(B box) {
							super(box);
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
					/**
					 * Text leaf with no content set here; its overrides only call the base class.
					 */
					public class AccessMessage extends Text<TextNotifier, B> {

						public AccessMessage(B box) {
							super(box);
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
			/**
			 * Second branch, pairing a divider with the LogoutButton action.
			 */
			public class _41_3_11724106166 extends Block<BlockNotifier, B> {
				public AbstractErrorTemplate<IdentityEditorBox>._35_1_11464977618._36_2_11272012946._41_3_11724106166._42_4_1955995399 _42_4_1955995399;
				public AbstractErrorTemplate<IdentityEditorBox>._35_1_11464977618._36_2_11272012946._41_3_11724106166.LogoutButton logoutButton;

				public _41_3_11724106166(B box) {
					super(box);
				}

				@Override
				public void init() {
					super.init();
					// The divider is registered ahead of logoutButton.
					if (_42_4_1955995399 == null) _42_4_1955995399 = register(new _42_4_1955995399(box()).id("a357885206").<_42_4_1955995399>owner(AbstractErrorTemplate.this));
					if (logoutButton == null) logoutButton = register(new LogoutButton(box()).id("a888398591").<LogoutButton>owner(AbstractErrorTemplate.this));
				}

				@Override
				public void unregister() {
					super.unregister();
					if (_42_4_1955995399 != null) _42_4_1955995399.unregister();
					if (logoutButton != null) logoutButton.unregister();
				}

				/**
				 * Divider leaf whose overrides only delegate to the base class.
				 */
				public class _42_4_1955995399 extends Divider<DividerNotifier, B> {

					public _42_4_1955995399(B box) {
						super(box);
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
				/**
				 * Action titled Logout and shown in button mode; both values are set in the
				 * constructor, so they are in place before any init.
				 */
				public class LogoutButton extends Action<ActionNotifier, B> {

					public LogoutButton(B box) {
						super(box);
						_title("Logout");
						// The mode is chosen by its name string through valueOf, not by a direct
						// constant reference.
						_mode(Actionable.Mode.valueOf("Button"));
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
	}
}
