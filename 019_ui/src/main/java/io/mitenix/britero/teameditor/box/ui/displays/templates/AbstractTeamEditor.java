/*
 * Assembles a team-editing screen out of display components: a toolbar with previous and next
 * buttons, add and edit dialog openers and a search field; a content block holding an
 * IdentityViewer and an info text; and a dialog box wrapping an IdentityDialog, a divider and
 * cancel and accept buttons. Each init creates its own children only when their fields are still
 * null and registers each under a fixed id. Except for the viewer and the dialog, it also makes
 * the outer template their owner. The outer init then copies the nested references into flat
 * fields and binds both openers to the one dialog box.
 */
package io.mitenix.britero.teameditor.box.ui.displays.templates;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.components.Action;
import io.mitenix.alexandria.ui.displays.components.Actionable;
import io.mitenix.alexandria.ui.displays.components.Block;
import io.mitenix.alexandria.ui.displays.components.Dialog;
import io.mitenix.alexandria.ui.displays.components.Divider;
import io.mitenix.alexandria.ui.displays.components.OpenDialog;
import io.mitenix.alexandria.ui.displays.components.Template;
import io.mitenix.alexandria.ui.displays.components.Text;
import io.mitenix.alexandria.ui.displays.components.TextEditable;
import io.mitenix.alexandria.ui.displays.notifiers.ActionNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.BlockNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.DialogNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.DividerNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.OpenDialogNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.TextEditableNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.TextNotifier;
import io.mitenix.britero.teameditor.box.ui.displays.notifiers.TeamEditorNotifier;

/**
 * B is the box type that every component receives through box(). The nested classes are inner
 * classes, so each instance keeps a reference to the template that created it.
 */
public abstract class AbstractTeamEditor<B extends Box> extends Template<TeamEditorNotifier, Void, B> {
	/**
	 * The flat fields from here down mirror fields of the nested blocks, and only init fills them.
	 * Each copies whatever the nested field holds when the outer init reads it, so it is null if
	 * that block's init has not yet run.
	 */
	public AbstractTeamEditor<B>.Toolbar toolbar;
	public AbstractTeamEditor<Box>.Toolbar.Previous previous;
	public AbstractTeamEditor<Box>.Toolbar.Next next;
	public AbstractTeamEditor<Box>.Toolbar.OpenAddIdentity openAddIdentity;
	public AbstractTeamEditor<Box>.Toolbar.OpenEditIdentity openEditIdentity;
	public AbstractTeamEditor<Box>.Toolbar.Search search;
	public AbstractTeamEditor<B>.TeamEditor1 teamEditor1;
	public AbstractTeamEditor<Box>.TeamEditor1.TeamEditor10 teamEditor10;
	public IdentityViewer identityViewer;
	public AbstractTeamEditor<Box>.TeamEditor1.TeamEditor11 teamEditor11;
	public AbstractTeamEditor<Box>.TeamEditor1.TeamEditor11.TeamEditor110 teamEditor110;
	public AbstractTeamEditor<Box>.TeamEditor1.TeamEditor11.TeamEditor110.Info info;
	public AbstractTeamEditor<B>.IdentityDialogBox identityDialogBox;
	public AbstractTeamEditor<Box>.IdentityDialogBox.Main main;
	public IdentityDialog dialog;
	public AbstractTeamEditor<Box>.IdentityDialogBox.TeamEditor22 teamEditor22;
	public AbstractTeamEditor<Box>.IdentityDialogBox.TeamEditor21 teamEditor21;
	public AbstractTeamEditor<Box>.IdentityDialogBox.TeamEditor21.Cancel cancel;
	public AbstractTeamEditor<Box>.IdentityDialogBox.TeamEditor21.Accept accept;

	public AbstractTeamEditor(B box) {
		super(box);
		// The template gets its own fixed id in the constructor, so the id is in place before init
		// registers any child.
		id("O0L");
	}

	public void init() {
		// Base initialisation runs first, before any child is created.
		super.init();
		// The null check keeps a toolbar already assigned to this public field instead of
		// replacing it. The same guard is used for every child created below and in the nested
		// blocks.
		if(toolbar == null) {
			register(toolbar = ((Toolbar) new Toolbar(box()).id("PVW")).owner(this));
		}
		// Each copy is guarded only by its parent being non-null, so a nested field that is still
		// null is copied as null.
		if(toolbar != null) {
			previous = toolbar.previous;
		}
		if(toolbar != null) {
			next = toolbar.next;
		}
		if(toolbar != null) {
			openAddIdentity = toolbar.openAddIdentity;
		}
		if(toolbar != null) {
			openEditIdentity = toolbar.openEditIdentity;
		}
		if(toolbar != null) {
			search = toolbar.search;
		}
		if(teamEditor1 == null) {
			register(teamEditor1 = ((TeamEditor1) new TeamEditor1(box()).id("Y9n")).owner(this));
		}
		if(teamEditor1 != null) {
			teamEditor10 = teamEditor1.teamEditor10;
		}
		// The viewer is read through teamEditor1 again, but the guard tests the teamEditor10 just
		// copied. When the middle block is missing, the read is skipped instead of throwing a
		// NullPointerException.
		if(teamEditor10 != null) {
			identityViewer = teamEditor1.teamEditor10.identityViewer;
		}
		if(teamEditor1 != null) {
			teamEditor11 = teamEditor1.teamEditor11;
		}
		if(teamEditor11 != null) {
			teamEditor110 = teamEditor1.teamEditor11.teamEditor110;
		}
		if(teamEditor110 != null) {
			info = teamEditor1.teamEditor11.teamEditor110.info;
		}
		if(identityDialogBox == null) {
			register(identityDialogBox = ((IdentityDialogBox) new IdentityDialogBox(box()).id("_5zv")).owner(this));
		}
		if(identityDialogBox != null) {
			main = identityDialogBox.main;
		}
		// This follows the same pattern: dialog is reached through main, so the guard on main
		// prevents a NullPointerException.
		if(main != null) {
			dialog = identityDialogBox.main.dialog;
		}
		if(identityDialogBox != null) {
			teamEditor22 = identityDialogBox.teamEditor22;
		}
		if(identityDialogBox != null) {
			teamEditor21 = identityDialogBox.teamEditor21;
		}
		if(teamEditor21 != null) {
			cancel = identityDialogBox.teamEditor21.cancel;
		}
		if(teamEditor21 != null) {
			accept = identityDialogBox.teamEditor21.accept;
		}
		// Both openers are bound to the same IdentityDialogBox instance. Each binding is skipped
		// when its opener was not copied from the toolbar.
		if(openAddIdentity != null) openAddIdentity.bindTo(identityDialogBox);
		if(openEditIdentity != null) openEditIdentity.bindTo(identityDialogBox);
	}

	/**
	 * This is the top bar. Its init registers five controls in a fixed order, and each is owned by
	 * the outer template rather than by the toolbar.
	 */
	public class Toolbar extends Block<BlockNotifier, B> {
		public AbstractTeamEditor<Box>.Toolbar.Previous previous;
		public AbstractTeamEditor<Box>.Toolbar.Next next;
		public AbstractTeamEditor<Box>.Toolbar.OpenAddIdentity openAddIdentity;
		public AbstractTeamEditor<Box>.Toolbar.OpenEditIdentity openEditIdentity;
		public AbstractTeamEditor<Box>.Toolbar.Search search;

		public Toolbar(B box) {
			super(box);
		}

		public void init() {
			super.init();
			if(previous == null) {
				// owner receives the enclosing template, reached with AbstractTeamEditor.this, not
				// this toolbar.
				register(previous = ((Previous) new Previous(box()).id("Q8L")).owner(AbstractTeamEditor.this));
			}
			if(next == null) {
				register(next = ((Next) new Next(box()).id("RVK")).owner(AbstractTeamEditor.this));
			}
			if(openAddIdentity == null) {
				register(openAddIdentity = ((OpenAddIdentity) new OpenAddIdentity(box()).id("VVW")).owner(AbstractTeamEditor.this));
			}
			if(openEditIdentity == null) {
				register(openEditIdentity = ((OpenEditIdentity) new OpenEditIdentity(box()).id("W9v")).owner(AbstractTeamEditor.this));
			}
			if(search == null) {
				register(search = ((Search) new Search(box()).id("X9A")).owner(AbstractTeamEditor.this));
			}
		}

		/**
		 * An icon button titled Previous identity. Mode.valueOf throws IllegalArgumentException if
		 * the enum has no constant named MaterialIconButton.
		 */
		public class Previous extends Action<ActionNotifier, B> {

			public Previous(B box) {
				super(box);
				_title("Previous identity");
				_mode(Actionable.Mode.valueOf("MaterialIconButton"));
				_icon("NavigateBefore");
			}

			public void init() {
				super.init();
			}
		}

		/**
		 * Set up the same way as Previous; only the title and icon differ.
		 */
		public class Next extends Action<ActionNotifier, B> {

			public Next(B box) {
				super(box);
				_title("Next identity");
				_mode(Actionable.Mode.valueOf("MaterialIconButton"));
				_icon("NavigateNext");
			}

			public void init() {
				super.init();
			}
		}

		/**
		 * A dialog opener with an Add icon. The dialog it opens is set by the outer init through
		 * bindTo, not here.
		 */
		public class OpenAddIdentity extends OpenDialog<OpenDialogNotifier, B> {

			public OpenAddIdentity(B box) {
				super(box);
				_title("Add identity");
				_mode(Actionable.Mode.valueOf("MaterialIconButton"));
				_icon("Add");
			}

			public void init() {
				super.init();
			}
		}

		/**
		 * The edit counterpart of OpenAddIdentity, bound to the same dialog box.
		 */
		public class OpenEditIdentity extends OpenDialog<OpenDialogNotifier, B> {

			public OpenEditIdentity(B box) {
				super(box);
				_title("Edit identity");
				_mode(Actionable.Mode.valueOf("MaterialIconButton"));
				_icon("Create");
			}

			public void init() {
				super.init();
			}
		}

		/**
		 * An editable text field with no options set beyond its base class.
		 */
		public class Search extends TextEditable<TextEditableNotifier, B> {

			public Search(B box) {
				super(box);
			}

			public void init() {
				super.init();
			}
		}
	}

	/**
	 * The main content area, split into a block holding the IdentityViewer and a block holding the
	 * info text.
	 */
	public class TeamEditor1 extends Block<BlockNotifier, B> {
		public AbstractTeamEditor<Box>.TeamEditor1.TeamEditor10 teamEditor10;
		public AbstractTeamEditor<Box>.TeamEditor1.TeamEditor11 teamEditor11;

		public TeamEditor1(B box) {
			super(box);
		}

		public void init() {
			super.init();
			if(teamEditor10 == null) {
				register(teamEditor10 = ((TeamEditor10) new TeamEditor10(box()).id("Z9R")).owner(AbstractTeamEditor.this));
			}
			if(teamEditor11 == null) {
				register(teamEditor11 = ((TeamEditor11) new TeamEditor11(box()).id("_2wN")).owner(AbstractTeamEditor.this));
			}
		}

		public class TeamEditor10 extends Block<BlockNotifier, B> {
			public IdentityViewer identityViewer;

			public TeamEditor10(B box) {
				super(box);
			}

			public void init() {
				super.init();
				if(identityViewer == null) {
					// IdentityViewer is registered without an owner call, unlike the inner
					// components, and is not one of the inner classes here.
					register(identityViewer = (IdentityViewer) new IdentityViewer(box()).id("_1vP"));
				}
			}
		}

		public class TeamEditor11 extends Block<BlockNotifier, B> {
			public AbstractTeamEditor<Box>.TeamEditor1.TeamEditor11.TeamEditor110 teamEditor110;

			public TeamEditor11(B box) {
				super(box);
			}

			public void init() {
				super.init();
				if(teamEditor110 == null) {
					register(teamEditor110 = ((TeamEditor110) new TeamEditor110(box()).id("_3xx")).owner(AbstractTeamEditor.this));
				}
			}

			/**
			 * A wrapper block whose only child is the Info text.
			 */
			public class TeamEditor110 extends Block<BlockNotifier, B> {
				public AbstractTeamEditor<Box>.TeamEditor1.TeamEditor11.TeamEditor110.Info info;

				public TeamEditor110(B box) {
					super(box);
				}

				public void init() {
					super.init();
					if(info == null) {
						register(info = ((Info) new Info(box()).id("_4yn")).owner(AbstractTeamEditor.this));
					}
				}

				/**
				 * A text display with no value set in this class.
				 */
				public class Info extends Text<TextNotifier, B> {

					public Info(B box) {
						super(box);
					}

					public void init() {
						super.init();
					}
				}
			}
		}
	}

	/**
	 * A dialog holding the identity form, a divider and a row of buttons, registered in that
	 * order. Both toolbar openers are bound to this one dialog.
	 */
	public class IdentityDialogBox extends Dialog<DialogNotifier, B> {
		public AbstractTeamEditor<Box>.IdentityDialogBox.Main main;
		public AbstractTeamEditor<Box>.IdentityDialogBox.TeamEditor22 teamEditor22;
		public AbstractTeamEditor<Box>.IdentityDialogBox.TeamEditor21 teamEditor21;

		public IdentityDialogBox(B box) {
			super(box);
		}

		public void init() {
			super.init();
			if(main == null) {
				register(main = ((Main) new Main(box()).id("_6Al")).owner(AbstractTeamEditor.this));
			}
			if(teamEditor22 == null) {
				register(teamEditor22 = ((TeamEditor22) new TeamEditor22(box()).id("_8DL")).owner(AbstractTeamEditor.this));
			}
			if(teamEditor21 == null) {
				register(teamEditor21 = ((TeamEditor21) new TeamEditor21(box()).id("_9EZ")).owner(AbstractTeamEditor.this));
			}
		}

		public class Main extends Block<BlockNotifier, B> {
			public IdentityDialog dialog;

			public Main(B box) {
				super(box);
			}

			public void init() {
				super.init();
				if(dialog == null) {
					// As with the viewer, the IdentityDialog gets no owner call.
					register(dialog = (IdentityDialog) new IdentityDialog(box()).id("_7Br"));
				}
			}
		}

		/**
		 * A divider registered between the main block and the button row, with no settings of its
		 * own.
		 */
		public class TeamEditor22 extends Divider<DividerNotifier, B> {

			public TeamEditor22(B box) {
				super(box);
			}

			public void init() {
				super.init();
			}
		}

		/**
		 * The button row; this class attaches no handler to either button.
		 */
		public class TeamEditor21 extends Block<BlockNotifier, B> {
			public AbstractTeamEditor<Box>.IdentityDialogBox.TeamEditor21.Cancel cancel;
			public AbstractTeamEditor<Box>.IdentityDialogBox.TeamEditor21.Accept accept;

			public TeamEditor21(B box) {
				super(box);
			}

			public void init() {
				super.init();
				if(cancel == null) {
					register(cancel = ((Cancel) new Cancel(box()).id("_0rK")).owner(AbstractTeamEditor.this));
				}
				if(accept == null) {
					register(accept = ((Accept) new Accept(box()).id("g93")).owner(AbstractTeamEditor.this));
				}
			}

			/**
			 * A plain text button. Mode.valueOf needs an enum constant named Button.
			 */
			public class Cancel extends Action<ActionNotifier, B> {

				public Cancel(B box) {
					super(box);
					_title("Cancel");
					_mode(Actionable.Mode.valueOf("Button"));
				}

				public void init() {
					super.init();
				}
			}

			/**
			 * The second plain button, registered after Cancel with the same mode.
			 */
			public class Accept extends Action<ActionNotifier, B> {

				public Accept(B box) {
					super(box);
					_title("Accept");
					_mode(Actionable.Mode.valueOf("Button"));
				}

				public void init() {
					super.init();
				}
			}
		}
	}
}
