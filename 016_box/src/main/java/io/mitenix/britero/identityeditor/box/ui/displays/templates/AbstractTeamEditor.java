/*
 * Builds the widget tree for a team identity editor screen and keeps a direct reference to every
 * widget in it. The editor holds two top-level blocks: one shows a fixed message that the
 * identities file was not found, and the other holds a toolbar, a content block with a loading
 * spinner and an identity viewer, and a dialog box for adding or editing an identity. Each block
 * creates its children in init() only while the field is still null, registers them with the outer
 * editor as owner, and unregisters them again in unregister(). After the two top blocks exist, the
 * editor's init() copies nested child references up into its own fields, checking each step for
 * null, and then binds both open-dialog toolbar buttons to the one dialog box. Subclasses reach
 * any widget through those public fields.
 */
package io.mitenix.britero.identityeditor.box.ui.displays.templates;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.components.Action;
import io.mitenix.alexandria.ui.displays.components.Actionable;
import io.mitenix.alexandria.ui.displays.components.Block;
import io.mitenix.alexandria.ui.displays.components.Dialog;
import io.mitenix.alexandria.ui.displays.components.Divider;
import io.mitenix.alexandria.ui.displays.components.OpenDialog;
import io.mitenix.alexandria.ui.displays.components.Spinner;
import io.mitenix.alexandria.ui.displays.components.Template;
import io.mitenix.alexandria.ui.displays.components.Text;
import io.mitenix.alexandria.ui.displays.components.TextEditable;
import io.mitenix.alexandria.ui.displays.notifiers.ActionNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.BlockNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.DialogNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.DividerNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.DownloadNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.OpenDialogNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.SpinnerNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.TextEditableNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.TextNotifier;
import io.mitenix.britero.identityeditor.box.ui.displays.notifiers.TeamEditorNotifier;

import java.util.Arrays;

/**
 * Abstract root display whose notifier must extend TeamEditorNotifier; Void fills Template's
 * second type slot. Every nested widget class below is a non-static inner class, so each instance
 * belongs to one editor and can reach it through AbstractTeamEditor.this.
 */
public abstract class AbstractTeamEditor<DN extends TeamEditorNotifier, B extends Box> extends Template<DN, Void, B> {
	/**
	 * Each shortcut field mirrors a field of a nested block and is filled by init(), so it stays
	 * null until the owning block has set that field itself.
	 */
	public AbstractTeamEditor<DN, B>.IdentitiesFileNotFoundLayer identitiesFileNotFoundLayer;
	public IdentitiesFileNotFoundLayer._8_2_11707657497 _8_2_11707657497;
	public AbstractTeamEditor<DN, B>.TeamEditorLayer teamEditorLayer;
	public TeamEditorLayer.Toolbar toolbar;
	public TeamEditorLayer.Toolbar.Previous previous;
	public TeamEditorLayer.Toolbar.Next next;
	public TeamEditorLayer.Toolbar.OpenAddIdentity openAddIdentity;
	public TeamEditorLayer.Toolbar.OpenEditIdentity openEditIdentity;
	public TeamEditorLayer.Toolbar._17_3_11128872385 _17_3_11128872385;
	public TeamEditorLayer.Toolbar._17_3_11128872385.Search search;
	public TeamEditorLayer.Toolbar._17_3_11128872385.Info info;
	public TeamEditorLayer.Toolbar._20_3_01862268421 _20_3_01862268421;
	public TeamEditorLayer.Toolbar._20_3_01862268421.Download download;
	public TeamEditorLayer._22_2_0654149683 _22_2_0654149683;
	public TeamEditorLayer._22_2_0654149683.LoadingLayer loadingLayer;
	public TeamEditorLayer._22_2_0654149683.LoadingLayer._23_63_1339785223 _23_63_1339785223;
	public TeamEditorLayer._22_2_0654149683.IdentityLayer identityLayer;
	/**
	 * Unlike most shortcuts, IdentityLayer.init() also writes this one directly when it assigns
	 * the viewer to its own field.
	 */
	public IdentityViewer identityViewer;
	public TeamEditorLayer.IdentityDialogBox identityDialogBox;
	public TeamEditorLayer.IdentityDialogBox.Main main;
	public TeamEditorLayer.IdentityDialogBox.Main.DialogLayer dialogLayer;
	/**
	 * Like identityViewer, DialogLayer.init() also writes this field directly when it creates the
	 * dialog.
	 */
	public IdentityDialog dialog;
	public TeamEditorLayer.IdentityDialogBox._30_3_1955995399 _30_3_1955995399;
	public TeamEditorLayer.IdentityDialogBox._31_3_12045390635 _31_3_12045390635;
	public TeamEditorLayer.IdentityDialogBox._31_3_12045390635.Cancel cancel;
	public TeamEditorLayer.IdentityDialogBox._31_3_12045390635.Accept accept;
	
	/**
	 * Only sets the id, so no child widget exists until init() runs.
	 */
	public AbstractTeamEditor(B box) {
		super(box);
		id("teamEditor");
	}
	
	@Override
	public void init() {
		// The parent init runs first, before any child is created or any shortcut is read.
		super.init();
		// The null check makes init() safe to repeat, because a second call reuses the existing
		// layer instead of registering a new one. Every nested init() below creates its children
		// the same way.
		if (identitiesFileNotFoundLayer == null) {
			identitiesFileNotFoundLayer = register(new IdentitiesFileNotFoundLayer(box())
				.id("a_142276588")
				.<IdentitiesFileNotFoundLayer>owner(this));
		}
		// Each shortcut copy reads a field that a block sets in its own init(). If that field is
		// still null when this runs, the guard skips the copy, and every field below it in the
		// chain stays null instead of throwing a NullPointerException.
		if (identitiesFileNotFoundLayer != null)
			_8_2_11707657497 = identitiesFileNotFoundLayer._8_2_11707657497;
		if (teamEditorLayer == null) {
			teamEditorLayer = register(new TeamEditorLayer(box())
				.id("a873933009")
				.<TeamEditorLayer>owner(this));
		}
		// Copies go from parent to child. The toolbar must be set before previous, next and the
		// other toolbar items, because each of those copies is guarded on toolbar.
		if (teamEditorLayer != null)
			toolbar = teamEditorLayer.toolbar;
		// The guard tests the copied toolbar field, while the read goes through
		// teamEditorLayer.toolbar; both name the same object because toolbar was just copied from
		// it.
		if (toolbar != null)
			previous = teamEditorLayer.toolbar.previous;
		if (toolbar != null)
			next = teamEditorLayer.toolbar.next;
		if (toolbar != null)
			openAddIdentity = teamEditorLayer.toolbar.openAddIdentity;
		if (toolbar != null)
			openEditIdentity = teamEditorLayer.toolbar.openEditIdentity;
		if (toolbar != null)
			_17_3_11128872385 = teamEditorLayer.toolbar._17_3_11128872385;
		// Search and info sit one level deeper, inside the toolbar's first inner block, so that
		// block's shortcut has to be copied first.
		if (_17_3_11128872385 != null)
			search = teamEditorLayer.toolbar._17_3_11128872385.search;
		if (_17_3_11128872385 != null)
			info = teamEditorLayer.toolbar._17_3_11128872385.info;
		if (toolbar != null)
			_20_3_01862268421 = teamEditorLayer.toolbar._20_3_01862268421;
		if (_20_3_01862268421 != null)
			download = teamEditorLayer.toolbar._20_3_01862268421.download;
		if (teamEditorLayer != null)
			_22_2_0654149683 = teamEditorLayer._22_2_0654149683;
		if (_22_2_0654149683 != null)
			loadingLayer = teamEditorLayer._22_2_0654149683.loadingLayer;
		// The spinner is reached through loadingLayer, so this copy depends on the loadingLayer
		// copy just above it.
		if (loadingLayer != null)
			_23_63_1339785223 = teamEditorLayer._22_2_0654149683.loadingLayer._23_63_1339785223;
		if (_22_2_0654149683 != null)
			identityLayer = teamEditorLayer._22_2_0654149683.identityLayer;
		// If IdentityLayer.init() has already run, it has set identityViewer on this editor
		// directly, and this copy stores the same object again.
		if (identityLayer != null)
			identityViewer = teamEditorLayer._22_2_0654149683.identityLayer.identityViewer;
		if (teamEditorLayer != null)
			identityDialogBox = teamEditorLayer.identityDialogBox;
		if (identityDialogBox != null)
			main = teamEditorLayer.identityDialogBox.main;
		if (main != null)
			dialogLayer = teamEditorLayer.identityDialogBox.main.dialogLayer;
		// The dialog sits four levels down: dialog box, main block, dialog layer, then the dialog.
		// A null at any of these levels leaves it null.
		if (dialogLayer != null)
			dialog = teamEditorLayer.identityDialogBox.main.dialogLayer.dialog;
		if (identityDialogBox != null)
			_30_3_1955995399 = teamEditorLayer.identityDialogBox._30_3_1955995399;
		if (identityDialogBox != null)
			_31_3_12045390635 = teamEditorLayer.identityDialogBox._31_3_12045390635;
		if (_31_3_12045390635 != null)
			cancel = teamEditorLayer.identityDialogBox._31_3_12045390635.cancel;
		if (_31_3_12045390635 != null)
			accept = teamEditorLayer.identityDialogBox._31_3_12045390635.accept;
		// Both open buttons are bound to the same identityDialogBox, so adding and editing share
		// one dialog. These calls must stay after the identityDialogBox copy, or they would see
		// the field's initial null; each call runs only when its button shortcut is set.
		if (openAddIdentity != null) openAddIdentity.bindTo(identityDialogBox);
		if (openEditIdentity != null) openEditIdentity.bindTo(identityDialogBox);
	}
	
	@Override
	public void remove() {
		// The parent removal runs before the child layers are unregistered.
		super.remove();
		// Unregistering the two top layers cascades, because each block's unregister() calls
		// unregister() on every child it created, down to the leaf widgets.
		if (identitiesFileNotFoundLayer != null) identitiesFileNotFoundLayer.unregister();
		if (teamEditorLayer != null) teamEditorLayer.unregister();
	}
	
	/**
	 * Top-level block that shows the fixed not-found message through a single text widget.
	 */
	public class IdentitiesFileNotFoundLayer extends Block<BlockNotifier, B> {
		public IdentitiesFileNotFoundLayer._8_2_11707657497 _8_2_11707657497;
		
		public IdentitiesFileNotFoundLayer(B box) {
			super(box);
		}
		
		@Override
		public void init() {
			super.init();
			// The owner is the outer editor, not this block. The same holds for every widget
			// registered below except the viewer and the dialog, which get no owner call at all.
			if (_8_2_11707657497 == null) {
				_8_2_11707657497 = register(new IdentitiesFileNotFoundLayer._8_2_11707657497(box())
					.id("a787432464")
					.<_8_2_11707657497>owner(AbstractTeamEditor.this));
			}
		}
		
		/**
		 * This block unregisters itself first and then its text child; every unregister() below
		 * keeps that order.
		 */
		@Override
		public void unregister() {
			super.unregister();
			if (_8_2_11707657497 != null) _8_2_11707657497.unregister();
		}
		
		public class _8_2_11707657497 extends Text<TextNotifier, B> {
			
			public _8_2_11707657497(B box) {
				super(box);
				// The message is set in the constructor, so it is in place before the widget is
				// registered or initialised.
				_value("Identities file not found. Check your configuration.");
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
	 * Main layer of the editor, with a toolbar, a content block and the identity dialog box. They
	 * are created in that order in init() and unregistered in the same order.
	 */
	public class TeamEditorLayer extends Block<BlockNotifier, B> {
		public TeamEditorLayer.Toolbar toolbar;
		public TeamEditorLayer._22_2_0654149683 _22_2_0654149683;
		public TeamEditorLayer.IdentityDialogBox identityDialogBox;
		
		public TeamEditorLayer(B box) {
			super(box);
		}
		
		@Override
		public void init() {
			super.init();
			// Each child gets a fixed id string and is built at most once per block instance.
			if (toolbar == null) {
				toolbar = register(new TeamEditorLayer.Toolbar(box())
					.id("a854129165")
					.<Toolbar>owner(AbstractTeamEditor.this));
			}
			if (_22_2_0654149683 == null) {
				_22_2_0654149683 = register(new TeamEditorLayer._22_2_0654149683(box())
					.id("a552223771")
					.<_22_2_0654149683>owner(AbstractTeamEditor.this));
			}
			if (identityDialogBox == null) {
				identityDialogBox = register(new TeamEditorLayer.IdentityDialogBox(box())
					.id("a441329751")
					.<IdentityDialogBox>owner(AbstractTeamEditor.this));
			}
		}
		
		@Override
		public void unregister() {
			super.unregister();
			if (toolbar != null) toolbar.unregister();
			if (_22_2_0654149683 != null) _22_2_0654149683.unregister();
			if (identityDialogBox != null) identityDialogBox.unregister();
		}
		
		/**
		 * Row of controls: previous and next buttons, add and edit buttons that open the dialog, a
		 * block with the search field and info text, and a block with the download control.
		 */
		public class Toolbar extends Block<BlockNotifier, B> {
			public TeamEditorLayer.Toolbar.Previous previous;
			public TeamEditorLayer.Toolbar.Next next;
			public TeamEditorLayer.Toolbar.OpenAddIdentity openAddIdentity;
			public TeamEditorLayer.Toolbar.OpenEditIdentity openEditIdentity;
			public TeamEditorLayer.Toolbar._17_3_11128872385 _17_3_11128872385;
			public TeamEditorLayer.Toolbar._20_3_01862268421 _20_3_01862268421;
			
			public Toolbar(B box) {
				super(box);
			}
			
			@Override
			public void init() {
				super.init();
				// Children are created in the order the toolbar lists them, and unregister() walks
				// the same order.
				if (previous == null) {
					previous = register(new Previous(box())
						.id("a1808003305")
						.<Previous>owner(AbstractTeamEditor.this));
				}
				if (next == null) {
					next = register(new Next(box())
						.id("a356551141")
						.<Next>owner(AbstractTeamEditor.this));
				}
				if (openAddIdentity == null) {
					openAddIdentity = register(new OpenAddIdentity(box())
						.id("a1676165539")
						.<OpenAddIdentity>owner(AbstractTeamEditor.this));
				}
				if (openEditIdentity == null) {
					openEditIdentity = register(new OpenEditIdentity(box())
						.id("a_1417471932")
						.<OpenEditIdentity>owner(AbstractTeamEditor.this));
				}
				if (_17_3_11128872385 == null) {
					_17_3_11128872385 = register(new _17_3_11128872385(box())
						.id("a_1937159268")
						.<_17_3_11128872385>owner(AbstractTeamEditor.this));
				}
				if (_20_3_01862268421 == null) {
					_20_3_01862268421 = register(new _20_3_01862268421(box())
						.id("a_907249166")
						.<_20_3_01862268421>owner(AbstractTeamEditor.this));
				}
			}
			
			@Override
			public void unregister() {
				super.unregister();
				if (previous != null) previous.unregister();
				if (next != null) next.unregister();
				if (openAddIdentity != null) openAddIdentity.unregister();
				if (openEditIdentity != null) openEditIdentity.unregister();
				if (_17_3_11128872385 != null) _17_3_11128872385.unregister();
				if (_20_3_01862268421 != null) _20_3_01862268421.unregister();
			}
			
			/**
			 * Icon button for stepping back through identities; this class sets only its title,
			 * display mode and icon name.
			 */
			public class Previous extends Action<ActionNotifier, B> {
				
				public Previous(B box) {
					super(box);
					_title("Previous identity");
					// The mode is resolved from its name string through Actionable.Mode.valueOf,
					// so the string must match a mode name exactly. The other buttons use the same
					// lookup.
					_mode(Actionable.Mode.valueOf("MaterialIconButton"));
					_icon("NavigateBefore");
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
			
			public class Next extends Action<ActionNotifier, B> {
				
				public Next(B box) {
					super(box);
					_title("Next identity");
					_mode(Actionable.Mode.valueOf("MaterialIconButton"));
					_icon("NavigateNext");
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
			 * Extends OpenDialog rather than Action, and the editor's init() binds it to
			 * identityDialogBox.
			 */
			public class OpenAddIdentity extends OpenDialog<OpenDialogNotifier, B> {
				
				public OpenAddIdentity(B box) {
					super(box);
					_title("Add identity");
					_mode(Actionable.Mode.valueOf("MaterialIconButton"));
					_icon("Add");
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
			 * Same as OpenAddIdentity apart from its title and icon, and bound to the same dialog
			 * box.
			 */
			public class OpenEditIdentity extends OpenDialog<OpenDialogNotifier, B> {
				
				public OpenEditIdentity(B box) {
					super(box);
					_title("Edit identity");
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
			
			/**
			 * Groups the search field and the info text, and the editor reaches both through this
			 * block's shortcut.
			 */
			public class _17_3_11128872385 extends Block<BlockNotifier, B> {
				public TeamEditorLayer.Toolbar._17_3_11128872385.Search search;
				public TeamEditorLayer.Toolbar._17_3_11128872385.Info info;
				
				public _17_3_11128872385(B box) {
					super(box);
				}
				
				@Override
				public void init() {
					super.init();
					if (search == null) {
						search = register(new _17_3_11128872385.Search(box())
							.id("a_1822012821")
							.<Search>owner(AbstractTeamEditor.this));
					}
					if (info == null) {
						info = register(new _17_3_11128872385.Info(box())
							.id("a_574251471")
							.<Info>owner(AbstractTeamEditor.this));
					}
				}
				
				@Override
				public void unregister() {
					super.unregister();
					if (search != null) search.unregister();
					if (info != null) info.unregister();
				}
				
				/**
				 * Editable text field with no initial value set here.
				 */
				public class Search extends TextEditable<TextEditableNotifier, B> {
					
					public Search(B box) {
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
				 * Read-only text with no initial value set here, unlike the fixed not-found
				 * message.
				 */
				public class Info extends Text<TextNotifier, B> {
					
					public Info(B box) {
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
			
			/**
			 * Wrapper block that holds only the download control.
			 */
			public class _20_3_01862268421 extends Block<BlockNotifier, B> {
				public TeamEditorLayer.Toolbar._20_3_01862268421.Download download;
				
				public _20_3_01862268421(B box) {
					super(box);
				}
				
				@Override
				public void init() {
					super.init();
					if (download == null) {
						download = register(new _20_3_01862268421.Download(box())
							.id("a734529907")
							.<Download>owner(AbstractTeamEditor.this));
					}
				}
				
				@Override
				public void unregister() {
					super.unregister();
					if (download != null) download.unregister();
				}
				
				/**
				 * The superclass is fully qualified because this inner class reuses the name
				 * Download.
				 */
				public class Download extends io.mitenix.alexandria.ui.displays.components.Download<DownloadNotifier, B> {
					
					public Download(B box) {
						super(box);
						_title("Download identities");
						_mode(Actionable.Mode.valueOf("MaterialIconButton"));
						_icon("CloudDownload");
						// Offers two fixed format choices. Arrays.asList returns a fixed-size
						// list, so entries cannot be added to or removed from that list itself.
						_options(Arrays.asList("Excel", "PDF"));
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
		 * Content block holding two sibling layers, one with a spinner and one with the identity
		 * viewer; nothing here decides which of them is shown.
		 */
		public class _22_2_0654149683 extends Block<BlockNotifier, B> {
			public TeamEditorLayer._22_2_0654149683.LoadingLayer loadingLayer;
			public TeamEditorLayer._22_2_0654149683.IdentityLayer identityLayer;
			
			public _22_2_0654149683(B box) {
				super(box);
			}
			
			@Override
			public void init() {
				super.init();
				if (loadingLayer == null) {
					loadingLayer = register(new TeamEditorLayer._22_2_0654149683.LoadingLayer(box())
						.id("a2136354559")
						.<LoadingLayer>owner(AbstractTeamEditor.this));
				}
				if (identityLayer == null) {
					identityLayer = register(new TeamEditorLayer._22_2_0654149683.IdentityLayer(box())
						.id("a2089363177")
						.<IdentityLayer>owner(AbstractTeamEditor.this));
				}
			}
			
			@Override
			public void unregister() {
				super.unregister();
				if (loadingLayer != null) loadingLayer.unregister();
				if (identityLayer != null) identityLayer.unregister();
			}
			
			/**
			 * Holds only the spinner widget.
			 */
			public class LoadingLayer extends Block<BlockNotifier, B> {
				public TeamEditorLayer._22_2_0654149683.LoadingLayer._23_63_1339785223 _23_63_1339785223;
				
				public LoadingLayer(B box) {
					super(box);
				}
				
				@Override
				public void init() {
					super.init();
					if (_23_63_1339785223 == null) {
						_23_63_1339785223 = register(new LoadingLayer._23_63_1339785223(box())
							.id("a_158744470")
							.<_23_63_1339785223>owner(AbstractTeamEditor.this));
					}
				}
				
				@Override
				public void unregister() {
					super.unregister();
					if (_23_63_1339785223 != null) _23_63_1339785223.unregister();
				}
				
				public class _23_63_1339785223 extends Spinner<SpinnerNotifier, B> {
					
					public _23_63_1339785223(B box) {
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
			
			/**
			 * Holds the identity viewer.
			 */
			public class IdentityLayer extends Block<BlockNotifier, B> {
				public IdentityViewer identityViewer;
				
				public IdentityLayer(B box) {
					super(box);
				}
				
				@Override
				public void init() {
					super.init();
					if (identityViewer == null) {
						// The chained assignment stores the new viewer in this block and on the
						// outer editor in one step. The viewer gets only an id, with no owner
						// call.
						identityViewer = AbstractTeamEditor.this.identityViewer = register(new IdentityViewer(box())
							.<IdentityViewer>id("a216137862"));
					}
				}
				
				@Override
				public void unregister() {
					super.unregister();
					if (identityViewer != null) identityViewer.unregister();
				}
			}
		}
		
		/**
		 * Dialog holding the identity form in main, then a divider, then the button row,
		 * registered in that order.
		 */
		public class IdentityDialogBox extends Dialog<DialogNotifier, B> {
			public TeamEditorLayer.IdentityDialogBox.Main main;
			public TeamEditorLayer.IdentityDialogBox._30_3_1955995399 _30_3_1955995399;
			public TeamEditorLayer.IdentityDialogBox._31_3_12045390635 _31_3_12045390635;
			
			public IdentityDialogBox(B box) {
				super(box);
			}
			
			@Override
			public void init() {
				super.init();
				// Same create-once pattern as the other blocks, so reopening the dialog through
				// init() does not stack duplicate children.
				if (main == null) {
					main = register(new IdentityDialogBox.Main(box())
						.id("a36582561")
						.<Main>owner(AbstractTeamEditor.this));
				}
				if (_30_3_1955995399 == null) {
					_30_3_1955995399 = register(new IdentityDialogBox._30_3_1955995399(box())
						.id("a1942443261")
						.<_30_3_1955995399>owner(AbstractTeamEditor.this));
				}
				if (_31_3_12045390635 == null) {
					_31_3_12045390635 = register(new IdentityDialogBox._31_3_12045390635(box())
						.id("a_2044315256")
						.<_31_3_12045390635>owner(AbstractTeamEditor.this));
				}
			}
			
			@Override
			public void unregister() {
				super.unregister();
				if (main != null) main.unregister();
				if (_30_3_1955995399 != null) _30_3_1955995399.unregister();
				if (_31_3_12045390635 != null) _31_3_12045390635.unregister();
			}
			
			/**
			 * Wraps the dialog layer, which in turn holds the IdentityDialog.
			 */
			public class Main extends Block<BlockNotifier, B> {
				public IdentityDialogBox.Main.DialogLayer dialogLayer;
				
				public Main(B box) {
					super(box);
				}
				
				@Override
				public void init() {
					super.init();
					if (dialogLayer == null) {
						dialogLayer = register(new Main.DialogLayer(box())
							.id("a_1507221941")
							.<DialogLayer>owner(AbstractTeamEditor.this));
					}
				}
				
				@Override
				public void unregister() {
					super.unregister();
					if (dialogLayer != null) dialogLayer.unregister();
				}
				
				public class DialogLayer extends Block<BlockNotifier, B> {
					public IdentityDialog dialog;
					
					public DialogLayer(B box) {
						super(box);
					}
					
					@Override
					public void init() {
						super.init();
						if (dialog == null) {
							// Like the viewer, the dialog is written to this layer and to the
							// outer editor in one step and is given only an id.
							dialog = AbstractTeamEditor.this.dialog = register(new IdentityDialog(box())
								.<IdentityDialog>id("a_2073378372"));
						}
					}
					
					@Override
					public void unregister() {
						super.unregister();
						if (dialog != null) dialog.unregister();
					}
				}
			}
			
			/**
			 * Plain divider between the form and the buttons, with no settings of its own.
			 */
			public class _30_3_1955995399 extends Divider<DividerNotifier, B> {
				
				public _30_3_1955995399(B box) {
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
			 * The dialog's button row, holding cancel and then accept.
			 */
			public class _31_3_12045390635 extends Block<BlockNotifier, B> {
				public IdentityDialogBox._31_3_12045390635.Cancel cancel;
				public IdentityDialogBox._31_3_12045390635.Accept accept;
				
				public _31_3_12045390635(B box) {
					super(box);
				}
				
				@Override
				public void init() {
					super.init();
					if (cancel == null) {
						cancel = register(new _31_3_12045390635.Cancel(box())
							.id("a_403254779")
							.<Cancel>owner(AbstractTeamEditor.this));
					}
					if (accept == null) {
						accept = register(new _31_3_12045390635.Accept(box())
							.id("a_458991469")
							.<Accept>owner(AbstractTeamEditor.this));
					}
				}
				
				@Override
				public void unregister() {
					super.unregister();
					if (cancel != null) cancel.unregister();
					if (accept != null) accept.unregister();
				}
				
				public class Cancel extends Action<ActionNotifier, B> {
					
					public Cancel(B box) {
						super(box);
						_title("Cancel");
						// Uses plain Button mode and no icon, unlike the toolbar's icon buttons.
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
				
				/**
				 * Matches Cancel apart from its title.
				 */
				public class Accept extends Action<ActionNotifier, B> {
					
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
