/*
 * Builds a profile display from two layers: one with a fixed not-found message, and one with a
 * toolbar edit button, a block hosting an IdentityViewer, and a dialog box holding an
 * IdentityDialog, a divider and Cancel and Accept actions. Each nested block creates and registers
 * its own children in init and removes them in unregister, so the tree is built and torn down from
 * the top. After registering the two layers, the outer init copies references to nested components
 * into its own public fields so subclasses can reach them directly. Every nested component except
 * the IdentityViewer and the IdentityDialog is given the outer template as owner.
 */
package io.mitenix.britero.identityeditor.box.ui.displays.templates;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.components.Action;
import io.mitenix.alexandria.ui.displays.components.Actionable;
import io.mitenix.alexandria.ui.displays.components.Block;
import io.mitenix.alexandria.ui.displays.components.Dialog;
import io.mitenix.alexandria.ui.displays.components.Divider;
import io.mitenix.alexandria.ui.displays.components.OpenDialog;
import io.mitenix.alexandria.ui.displays.components.Template;
import io.mitenix.alexandria.ui.displays.components.Text;
import io.mitenix.alexandria.ui.displays.notifiers.ActionNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.BlockNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.DialogNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.DividerNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.OpenDialogNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.TextNotifier;
import io.mitenix.britero.identityeditor.box.ui.displays.notifiers.ProfileEditorNotifier;

public abstract class AbstractProfileEditor<DN extends ProfileEditorNotifier,B extends Box> extends Template<DN,Void,B> {
	/**
	 * These public shortcuts to deep components stay null until init has run and the nested init
	 * that creates each component has also run.
	 */
	public AbstractProfileEditor<DN,B>.ProfileNotFoundLayer profileNotFoundLayer;
	public AbstractProfileEditor<ProfileEditorNotifier,Box>.ProfileNotFoundLayer.NotFoundMessage notFoundMessage;
	public AbstractProfileEditor<DN,B>.ProfileEditorLayer profileEditorLayer;
	public AbstractProfileEditor<ProfileEditorNotifier,Box>.ProfileEditorLayer.ProfileEditorContent profileEditorContent;
	public AbstractProfileEditor<ProfileEditorNotifier,Box>.ProfileEditorLayer.ProfileEditorContent.Toolbar toolbar;
	public AbstractProfileEditor<ProfileEditorNotifier,Box>.ProfileEditorLayer.ProfileEditorContent.Toolbar.OpenEditIdentity openEditIdentity;
	public AbstractProfileEditor<ProfileEditorNotifier,Box>.ProfileEditorLayer.ProfileEditorContent.ViewerBlock viewerBlock;
	public AbstractProfileEditor<ProfileEditorNotifier,Box>.ProfileEditorLayer.ProfileEditorContent.ViewerBlock.ViewerContainer viewerContainer;
	public IdentityViewer identityViewer;
	public AbstractProfileEditor<ProfileEditorNotifier,Box>.ProfileEditorLayer.ProfileEditorContent.IdentityDialogBox identityDialogBox;
	public AbstractProfileEditor<ProfileEditorNotifier,Box>.ProfileEditorLayer.ProfileEditorContent.IdentityDialogBox.Main main;
	public io.mitenix.britero.identityeditor.box.ui.displays.templates.IdentityDialog dialog;
	public AbstractProfileEditor<ProfileEditorNotifier,Box>.ProfileEditorLayer.ProfileEditorContent.IdentityDialogBox.IdentityDivider identityDivider;
	public AbstractProfileEditor<ProfileEditorNotifier,Box>.ProfileEditorLayer.ProfileEditorContent.IdentityDialogBox.ActionsBlock actionsBlock;
	public AbstractProfileEditor<ProfileEditorNotifier,Box>.ProfileEditorLayer.ProfileEditorContent.IdentityDialogBox.ActionsBlock.Cancel cancel;
	public AbstractProfileEditor<ProfileEditorNotifier,Box>.ProfileEditorLayer.ProfileEditorContent.IdentityDialogBox.ActionsBlock.Accept accept;

	/**
	 * Only the id is set here; no child exists yet, so every public field is null right after
	 * construction.
	 */
	public AbstractProfileEditor(B box) {
		super(box);
		id("profileEditor");
	}

	@Override
	public void init() {
		super.init();
		// The null check stops a second init call from creating a duplicate layer; an existing
		// layer is kept as is.
		if (profileNotFoundLayer == null) {
			profileNotFoundLayer = register(new ProfileNotFoundLayer(box()).id("a_1479262271").owner(this));
		}
		// Each copy below reads a field that a nested init fills. Every guard tests the parent
		// link before following it, so a level that has not been created leaves its own field and
		// all deeper shortcuts null instead of throwing.
		if (profileNotFoundLayer != null) {
			notFoundMessage = profileNotFoundLayer.notFoundMessage;
		}
		if (profileEditorLayer == null) {
			profileEditorLayer = register(new ProfileEditorLayer(box()).id("a1694675267").owner(this));
		}
		if (profileEditorLayer != null) {
			profileEditorContent = profileEditorLayer.profileEditorContent;
		}
		// toolbar, viewerBlock and identityDialogBox all hang off the same content block, so each
		// is guarded by the same check.
		if (profileEditorContent != null) {
			toolbar = profileEditorLayer.profileEditorContent.toolbar;
		}
		if (toolbar != null) {
			openEditIdentity = profileEditorLayer.profileEditorContent.toolbar.openEditIdentity;
		}
		if (profileEditorContent != null) {
			viewerBlock = profileEditorLayer.profileEditorContent.viewerBlock;
		}
		if (viewerBlock != null) {
			viewerContainer = profileEditorLayer.profileEditorContent.viewerBlock.viewerContainer;
		}
		if (viewerContainer != null) {
			// If ViewerContainer.init has run, this field already holds the same reference,
			// because that init writes it directly on this template.
			identityViewer = profileEditorLayer.profileEditorContent.viewerBlock.viewerContainer.identityViewer;
		}
		if (profileEditorContent != null) {
			identityDialogBox = profileEditorLayer.profileEditorContent.identityDialogBox;
		}
		if (identityDialogBox != null) {
			main = profileEditorLayer.profileEditorContent.identityDialogBox.main;
		}
		if (main != null) {
			// As with identityViewer, Main.init has already stored the dialog on this template;
			// this assigns the same reference again.
			dialog = profileEditorLayer.profileEditorContent.identityDialogBox.main.dialog;
		}
		if (identityDialogBox != null) {
			identityDivider = profileEditorLayer.profileEditorContent.identityDialogBox.identityDivider;
		}
		if (identityDialogBox != null) {
			actionsBlock = profileEditorLayer.profileEditorContent.identityDialogBox.actionsBlock;
		}
		if (actionsBlock != null) {
			cancel = profileEditorLayer.profileEditorContent.identityDialogBox.actionsBlock.cancel;
		}
		if (actionsBlock != null) {
			accept = profileEditorLayer.profileEditorContent.identityDialogBox.actionsBlock.accept;
		}
		// This runs last because it needs both the button and the dialog box resolved; it ties the
		// OpenDialog button to the dialog box built inside the same content block.
		if (openEditIdentity != null) {
			openEditIdentity.bindTo(identityDialogBox);
		}
	}

	@Override
	public void remove() {
		// Unregistering each layer cascades, since every block's unregister calls unregister on
		// its own children. The shortcut fields are not cleared and still point at the removed
		// components.
		super.remove();
		if (profileNotFoundLayer != null) {
			profileNotFoundLayer.unregister();
		}
		if (profileEditorLayer != null) {
			profileEditorLayer.unregister();
		}
	}
	/**
	 * Holds only the not-found message and shares the template's box.
	 */
	public class ProfileNotFoundLayer extends Block<BlockNotifier,B> {
		public AbstractProfileEditor<ProfileEditorNotifier,Box>.ProfileNotFoundLayer.NotFoundMessage notFoundMessage;

		public ProfileNotFoundLayer(B box) {
			super(box);
		}

		@Override
		public void init() {
			super.init();
			// The owner is the outer template, not this layer, as for every nested component that
			// sets one.
			if (notFoundMessage == null) {
				notFoundMessage = register(new NotFoundMessage(box()).id("a1044219100").owner(AbstractProfileEditor.this));
			}
		}

		@Override
		public void unregister() {
			super.unregister();
			// Each block unregisters itself before its children, and each child repeats this for
			// its own children.
			if (notFoundMessage != null) {
				notFoundMessage.unregister();
			}
		}
		public class NotFoundMessage extends Text<TextNotifier,B> {

			public NotFoundMessage(B box) {
				super(box);
				// The message text is fixed at construction and needs no data.
				_value("Profile not found. Contact with administrator.");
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

	/**
	 * Holds a single ProfileEditorContent, created in init and removed with this layer.
	 */
	public class ProfileEditorLayer extends Block<BlockNotifier,B> {
		public AbstractProfileEditor<ProfileEditorNotifier,Box>.ProfileEditorLayer.ProfileEditorContent profileEditorContent;

		public ProfileEditorLayer(B box) {
			super(box);
		}

		@Override
		public void init() {
			super.init();
			if (profileEditorContent == null) {
				profileEditorContent = register(new ProfileEditorContent(box()).id("a_1698095530").owner(AbstractProfileEditor.this));
			}
		}

		@Override
		public void unregister() {
			super.unregister();
			if (profileEditorContent != null) {
				profileEditorContent.unregister();
			}
		}
		/**
		 * Creates three siblings in the order toolbar, viewer block, dialog box; unregister
		 * removes them in the same order.
		 */
		public class ProfileEditorContent extends Block<BlockNotifier,B> {
			public AbstractProfileEditor<ProfileEditorNotifier,Box>.ProfileEditorLayer.ProfileEditorContent.Toolbar toolbar;
			public AbstractProfileEditor<ProfileEditorNotifier,Box>.ProfileEditorLayer.ProfileEditorContent.ViewerBlock viewerBlock;
			public AbstractProfileEditor<ProfileEditorNotifier,Box>.ProfileEditorLayer.ProfileEditorContent.IdentityDialogBox identityDialogBox;

			public ProfileEditorContent(B box) {
				super(box);
			}

			@Override
			public void init() {
				super.init();
				if (toolbar == null) {
					toolbar = register(new Toolbar(box()).id("a1105692677").owner(AbstractProfileEditor.this));
				}
				if (viewerBlock == null) {
					viewerBlock = register(new ViewerBlock(box()).id("a_1618437492").owner(AbstractProfileEditor.this));
				}
				if (identityDialogBox == null) {
					identityDialogBox = register(new IdentityDialogBox(box()).id("a936222799").owner(AbstractProfileEditor.this));
				}
			}

			@Override
			public void unregister() {
				super.unregister();
				if (toolbar != null) {
					toolbar.unregister();
				}
				if (viewerBlock != null) {
					viewerBlock.unregister();
				}
				if (identityDialogBox != null) {
					identityDialogBox.unregister();
				}
			}
			public class Toolbar extends Block<BlockNotifier,B> {
				public AbstractProfileEditor<ProfileEditorNotifier,Box>.ProfileEditorLayer.ProfileEditorContent.Toolbar.OpenEditIdentity openEditIdentity;

				public Toolbar(B box) {
					super(box);
				}

				@Override
				public void init() {
					super.init();
					if (openEditIdentity == null) {
						openEditIdentity = register(new OpenEditIdentity(box()).id("a2133014860").owner(AbstractProfileEditor.this));
					}
				}

				@Override
				public void unregister() {
					super.unregister();
					if (openEditIdentity != null) {
						openEditIdentity.unregister();
					}
				}
				public class OpenEditIdentity extends OpenDialog<OpenDialogNotifier,B> {

					public OpenEditIdentity(B box) {
						super(box);
						_title("Edit identity");
						// The display mode is looked up by its constant name, and the icon is also
						// given by name.
						_mode(Actionable.Mode.valueOf("MaterialIconButton"));
						_icon("Create");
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

			public class ViewerBlock extends Block<BlockNotifier,B> {
				public AbstractProfileEditor<ProfileEditorNotifier,Box>.ProfileEditorLayer.ProfileEditorContent.ViewerBlock.ViewerContainer viewerContainer;

				public ViewerBlock(B box) {
					super(box);
				}

				@Override
				public void init() {
					super.init();
					if (viewerContainer == null) {
						// The viewer sits two levels below this block, so the outer init must
						// guard both viewerBlock and viewerContainer before reaching it.
						viewerContainer = register(new ViewerContainer(box()).id("a_815034237").owner(AbstractProfileEditor.this));
					}
				}

				@Override
				public void unregister() {
					super.unregister();
					if (viewerContainer != null) {
						viewerContainer.unregister();
					}
				}
				public class ViewerContainer extends Block<BlockNotifier,B> {
					public IdentityViewer identityViewer;

					public ViewerContainer(B box) {
						super(box);
					}

					@Override
					public void init() {
						super.init();
						if (identityViewer == null) {
							// The chained assignment stores the viewer both here and on the outer
							// template, so the template field is set as soon as this init runs,
							// not only when the outer init copies it. Unlike the blocks, no owner
							// is set on it.
							identityViewer = AbstractProfileEditor.this.identityViewer = register(new IdentityViewer(box()).id("a2126275327"));
						}
					}

					@Override
					public void unregister() {
						super.unregister();
						if (identityViewer != null) {
							identityViewer.unregister();
						}
					}
				}
			}

			/**
			 * A Dialog whose body is the IdentityDialog, a divider and a row of actions; the outer
			 * init binds openEditIdentity to this instance.
			 */
			public class IdentityDialogBox extends Dialog<DialogNotifier,B> {
				public AbstractProfileEditor<ProfileEditorNotifier,Box>.ProfileEditorLayer.ProfileEditorContent.IdentityDialogBox.Main main;
				public AbstractProfileEditor<ProfileEditorNotifier,Box>.ProfileEditorLayer.ProfileEditorContent.IdentityDialogBox.IdentityDivider identityDivider;
				public AbstractProfileEditor<ProfileEditorNotifier,Box>.ProfileEditorLayer.ProfileEditorContent.IdentityDialogBox.ActionsBlock actionsBlock;

				public IdentityDialogBox(B box) {
					super(box);
				}

				@Override
				public void init() {
					super.init();
					if (main == null) {
						// Children are created in the order main, divider, actions, and unregister
						// removes them in that same order.
						main = register(new Main(box()).id("a871561129").owner(AbstractProfileEditor.this));
					}
					if (identityDivider == null) {
						identityDivider = register(new IdentityDivider(box()).id("a_752248223").owner(AbstractProfileEditor.this));
					}
					if (actionsBlock == null) {
						actionsBlock = register(new ActionsBlock(box()).id("a_562408116").owner(AbstractProfileEditor.this));
					}
				}

				@Override
				public void unregister() {
					super.unregister();
					if (main != null) {
						main.unregister();
					}
					if (identityDivider != null) {
						identityDivider.unregister();
					}
					if (actionsBlock != null) {
						actionsBlock.unregister();
					}
				}
				public class Main extends Block<BlockNotifier,B> {
					public io.mitenix.britero.identityeditor.box.ui.displays.templates.IdentityDialog dialog;

					public Main(B box) {
						super(box);
					}

					@Override
					public void init() {
						super.init();
						if (dialog == null) {
							// Uses the same double assignment as identityViewer: the outer dialog
							// field is set here directly, and no owner is given.
							dialog = AbstractProfileEditor.this.dialog = register(new IdentityDialog(box()).id("a_3554658"));
						}
					}

					@Override
					public void unregister() {
						super.unregister();
						if (dialog != null) {
							dialog.unregister();
						}
					}
				}

				public class IdentityDivider extends Divider<DividerNotifier,B> {

					public IdentityDivider(B box) {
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

				public class ActionsBlock extends Block<BlockNotifier,B> {
					public AbstractProfileEditor<ProfileEditorNotifier,Box>.ProfileEditorLayer.ProfileEditorContent.IdentityDialogBox.ActionsBlock.Cancel cancel;
					public AbstractProfileEditor<ProfileEditorNotifier,Box>.ProfileEditorLayer.ProfileEditorContent.IdentityDialogBox.ActionsBlock.Accept accept;

					public ActionsBlock(B box) {
						super(box);
					}

					@Override
					public void init() {
						super.init();
						if (cancel == null) {
							// Cancel is registered before Accept among the actions block's
							// children.
							cancel = register(new Cancel(box()).id("a_276732051").owner(AbstractProfileEditor.this));
						}
						if (accept == null) {
							accept = register(new Accept(box()).id("a_332468741").owner(AbstractProfileEditor.this));
						}
					}

					@Override
					public void unregister() {
						super.unregister();
						if (cancel != null) {
							cancel.unregister();
						}
						if (accept != null) {
							accept.unregister();
						}
					}
					/**
					 * Cancel and Accept differ only in their title; both use the mode named
					 * Button.
					 */
					public class Cancel extends Action<ActionNotifier,B> {

						public Cancel(B box) {
							super(box);
							_title("Cancel");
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

					public class Accept extends Action<ActionNotifier,B> {

						public Accept(B box) {
							super(box);
							_title("Accept");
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
}
