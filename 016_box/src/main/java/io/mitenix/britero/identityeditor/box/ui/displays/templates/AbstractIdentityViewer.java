/*
 * Builds the widget tree for an identity viewer. It has three layers: an empty-state text, a
 * loading spinner, and a main layer with features, credentials and roles panels. Each panel holds
 * a fixed title and a growable list of PropertyViewer children. Each init creates a child only
 * when its field is still null, and the outer init then copies nested references into flat fields
 * on the viewer. remove and the nested unregister methods walk the same tree to release every
 * child.
 */
package io.mitenix.britero.identityeditor.box.ui.displays.templates;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.components.Block;
import io.mitenix.alexandria.ui.displays.components.Multiple;
import io.mitenix.alexandria.ui.displays.components.Spinner;
import io.mitenix.alexandria.ui.displays.components.Template;
import io.mitenix.alexandria.ui.displays.components.Text;
import io.mitenix.alexandria.ui.displays.components.multiple.NonCollapsable;
import io.mitenix.alexandria.ui.displays.notifiers.BlockNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.SpinnerNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.TextNotifier;
import io.mitenix.britero.identityeditor.box.ui.displays.notifiers.IdentityViewerNotifier;

import java.util.UUID;

/**
 * DN is the viewer's notifier type and B its box; the data type is Void, so the viewer carries no
 * bound value of its own. The public fields give subclasses direct handles to nested components
 * and stay null until init fills them.
 */
public abstract class AbstractIdentityViewer<DN extends IdentityViewerNotifier, B extends Box> extends Template<DN, Void, B> {
	public EmptyLayer emptyLayer;
	public EmptyLayer.EmptyText emptyText;
	public LoadingLayer loadingLayer;
	public LoadingLayer._7_92_1339785223 _7_92_1339785223;
	public MainLayer mainLayer;
	public MainLayer.FeaturesPanel featuresPanel;
	public MainLayer.FeaturesPanel.FeaturesTitle featuresTitle;
	public MainLayer.FeaturesPanel.FeaturesStamp featuresStamp;
	public MainLayer.CredentialsPanel credentialsPanel;
	public MainLayer.CredentialsPanel.CredentialsTitle credentialsTitle;
	public MainLayer.CredentialsPanel.CredentialsStamp credentialsStamp;
	public MainLayer.RolesPanel rolesPanel;
	public MainLayer.RolesPanel.RolesTitle rolesTitle;
	public MainLayer.RolesPanel.RolesStamp rolesStamp;

	/**
	 * Only the display id is fixed here; no child components exist until init runs.
	 */
	public AbstractIdentityViewer(B box) {
		super(box);
		this.id("identityViewer");
	}

	@Override
	public void init() {
        super.init();
        // Creation is skipped when the field is already set, so an instance assigned before this
        // point is kept and not registered a second time.
        if(this.emptyLayer == null)
            this.emptyLayer = register((EmptyLayer)new EmptyLayer(box()).id("a_755652684").owner(this));
        // The layer's own fields are set only inside the layer's init, so each copied reference
        // stays null unless that init has already run by this point.
        if (this.emptyLayer != null)
            this.emptyText = this.emptyLayer.emptyText;
        if(this.loadingLayer == null)
            this.loadingLayer = register((LoadingLayer)new LoadingLayer(box()).id("a1199389989").owner(this));
        if (this.loadingLayer != null)
            this._7_92_1339785223 = this.loadingLayer._7_92_1339785223;
        if(this.mainLayer == null)
            this.mainLayer = register((MainLayer)new MainLayer(box()).id("a_258747032").owner(this));
        if (this.mainLayer != null)
            this.featuresPanel = this.mainLayer.featuresPanel;
        // The guard checks the copied featuresPanel while the read goes through mainLayer; both
        // name the same object just assigned above.
        if (this.featuresPanel != null)
            this.featuresTitle = this.mainLayer.featuresPanel.featuresTitle;
        // FeaturesPanel.init also writes this field directly, so this line normally re-assigns the
        // same reference.
        if (this.featuresPanel != null)
            this.featuresStamp = this.mainLayer.featuresPanel.featuresStamp;
        if (this.mainLayer != null)
            this.credentialsPanel = this.mainLayer.credentialsPanel;
        if (this.credentialsPanel != null)
            this.credentialsTitle = this.mainLayer.credentialsPanel.credentialsTitle;
        if (this.credentialsPanel != null)
            this.credentialsStamp = this.mainLayer.credentialsPanel.credentialsStamp;
        if (this.mainLayer != null)
            this.rolesPanel = this.mainLayer.rolesPanel;
        if (this.rolesPanel != null)
            this.rolesTitle = this.mainLayer.rolesPanel.rolesTitle;
        if (this.rolesPanel != null)
            this.rolesStamp = this.mainLayer.rolesPanel.rolesStamp;
    }

    @Override
    public void remove() {
        // The base removal runs first; each layer's unregister then releases its own children in
        // turn.
        super.remove();
        if (this.emptyLayer != null)
            this.emptyLayer.unregister();
        if (this.loadingLayer != null)
            this.loadingLayer.unregister();
        if (this.mainLayer != null)
            this.mainLayer.unregister();
    }

	/**
	 * Wraps the text shown when there is nothing to display.
	 */
	public class EmptyLayer extends Block<BlockNotifier, B> {
		public EmptyText emptyText;
		public EmptyLayer(B box) {
			super(box);
		}
		@Override
		public void init() {
			super.init();
			// The owner is the outer viewer, not this layer, and every nested component in this
			// tree gets that same owner.
			if(this.emptyText == null)
				this.emptyText = register((EmptyText)new EmptyText(box()).id("a_1732484785").owner(AbstractIdentityViewer.this));
		}
		@Override
		public void unregister() {
			super.unregister();
			if (this.emptyText != null)
				this.emptyText.unregister();
		}
		/**
		 * Unlike the panel titles, no value is set in the constructor, so its content must be
		 * supplied elsewhere.
		 */
		public class EmptyText extends Text<TextNotifier, B> {
			public EmptyText(B box) {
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
	 * Wraps the spinner shown while content is loading.
	 */
	public class LoadingLayer extends Block<BlockNotifier, B> {
		public _7_92_1339785223 _7_92_1339785223;
		public LoadingLayer(B box) {
			super(box);
		}
		@Override
		public void init() {
			super.init();
			if(this._7_92_1339785223 == null)
				this._7_92_1339785223 = register((_7_92_1339785223)new _7_92_1339785223(box()).id("a_196349312").owner(AbstractIdentityViewer.this));
		}
		@Override
		public void unregister() {
			super.unregister();
			if (this._7_92_1339785223 != null)
				this._7_92_1339785223.unregister();
		}
		public class _7_92_1339785223 extends Spinner<SpinnerNotifier, B> {
			public _7_92_1339785223(B box) {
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
	 * Holds the three panels. Its init creates them in the order features, credentials, roles.
	 */
	public class MainLayer extends Block<BlockNotifier, B> {
		public FeaturesPanel featuresPanel;
		public CredentialsPanel credentialsPanel;
		public RolesPanel rolesPanel;
		public MainLayer(B box) {
			super(box);
		}
		@Override
		public void init() {
			super.init();
			// Like the outer init, each panel is created only if its field is still null.
			if(this.featuresPanel == null)
				this.featuresPanel = register((FeaturesPanel)new FeaturesPanel(box()).id("a_1348836048").owner(AbstractIdentityViewer.this));
			if(this.credentialsPanel == null)
				this.credentialsPanel = register((CredentialsPanel)new CredentialsPanel(box()).id("a_1794867617").owner(AbstractIdentityViewer.this));
			if(this.rolesPanel == null)
				this.rolesPanel = register((RolesPanel)new RolesPanel(box()).id("a_1036662658").owner(AbstractIdentityViewer.this));
		}
		@Override
		public void unregister() {
			super.unregister();
			// Unregisters the panels in the same order they were created.
			if (this.featuresPanel != null)
				this.featuresPanel.unregister();
			if (this.credentialsPanel != null)
				this.credentialsPanel.unregister();
			if (this.rolesPanel != null)
				this.rolesPanel.unregister();
		}
		/**
		 * Pairs a fixed title with a list of property viewers for features.
		 */
		public class FeaturesPanel extends Block<BlockNotifier, B> {
			public FeaturesTitle featuresTitle;
			public FeaturesStamp featuresStamp;
			public FeaturesPanel(B box) {
				super(box);
			}
			@Override
			public void init() {
				super.init();
				if(this.featuresTitle == null)
					this.featuresTitle = register((FeaturesTitle)new FeaturesTitle(box()).id("a1881263948").owner(AbstractIdentityViewer.this));
				if(this.featuresStamp == null)
					this.featuresStamp = AbstractIdentityViewer.this.featuresStamp = register((FeaturesStamp)new FeaturesStamp(box()).id("a1880649911").owner(AbstractIdentityViewer.this));
			}
			@Override
			public void unregister() {
				super.unregister();
				if (this.featuresTitle != null)
					this.featuresTitle.unregister();
				if (this.featuresStamp != null)
					this.featuresStamp.unregister();
			}
			public class FeaturesTitle extends Text<TextNotifier, B> {
				public FeaturesTitle(B box) {
					super(box);
					// The label is set at construction, so it exists before init runs.
					this._value("Features");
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
			 * Takes Box rather than B, unlike the other components here. Children are
			 * PropertyViewer instances, and the item value type is Void, so items carry no data of
			 * their own.
			 */
			public class FeaturesStamp extends Multiple<Box, PropertyViewer, Void> implements NonCollapsable<Box, PropertyViewer, Void> {
				public FeaturesStamp(Box box) {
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
				@Override
				public PropertyViewer add(Void value) {
					PropertyViewer child = new PropertyViewer(box());
					child.id(UUID.randomUUID().toString());
					add(child, "featuresStamp");
					this.notifyAdd(child);
					return child;
				}
				@Override
				public void remove(PropertyViewer child) {
					removeChild(child, "featuresStamp");
				}
				/**
				 * Drops every child stored under this list's key.
				 */
				public void clear() {
					super.clear("featuresStamp");
				}
			}
		}

		/**
		 * Same layout as the features panel, for credentials.
		 */
		public class CredentialsPanel extends Block<BlockNotifier, B> {
			public CredentialsTitle credentialsTitle;
			public CredentialsStamp credentialsStamp;
			public CredentialsPanel(B box) {
				super(box);
			}
			@Override
			public void init() {
				super.init();
				if(this.credentialsTitle == null)
					this.credentialsTitle = register((CredentialsTitle)new CredentialsTitle(box()).id("a_1007281508").owner(AbstractIdentityViewer.this));
				if(this.credentialsStamp == null)
					this.credentialsStamp = AbstractIdentityViewer.this.credentialsStamp = register((CredentialsStamp)new CredentialsStamp(box()).id("a_1007895545").owner(AbstractIdentityViewer.this));
			}
			@Override
			public void unregister() {
				super.unregister();
				if (this.credentialsTitle != null)
					this.credentialsTitle.unregister();
				if (this.credentialsStamp != null)
					this.credentialsStamp.unregister();
			}
			public class CredentialsTitle extends Text<TextNotifier, B> {
				public CredentialsTitle(B box) {
					super(box);
					// Fixed label set at construction.
					this._value("Credentials");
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
			 * Same behaviour as FeaturesStamp, but children are stored under the
			 * "credentialsStamp" key.
			 */
			public class CredentialsStamp extends Multiple<Box, PropertyViewer, Void> implements NonCollapsable<Box, PropertyViewer, Void> {
				public CredentialsStamp(Box box) {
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
				@Override
				public PropertyViewer add(Void value) {
					PropertyViewer child = new PropertyViewer(box());
					child.id(UUID.randomUUID().toString());
					add(child, "credentialsStamp");
					this.notifyAdd(child);
					return child;
				}
				@Override
				public void remove(PropertyViewer child) {
					// Uses the same key as add so the child is found.
					removeChild(child, "credentialsStamp");
				}
				public void clear() {
					super.clear("credentialsStamp");
				}
			}
		}

		/**
		 * Same layout as the other panels, for roles.
		 */
		public class RolesPanel extends Block<BlockNotifier, B> {
			public RolesTitle rolesTitle;
			public RolesStamp rolesStamp;
			public RolesPanel(B box) {
				super(box);
			}
			@Override
			public void init() {
				super.init();
				if(this.rolesTitle == null)
					this.rolesTitle = register((RolesTitle)new RolesTitle(box()).id("a_1687272452").owner(AbstractIdentityViewer.this));
				if(this.rolesStamp == null)
					this.rolesStamp = AbstractIdentityViewer.this.rolesStamp = register((RolesStamp)new RolesStamp(box()).id("a_1687886489").owner(AbstractIdentityViewer.this));
			}
			@Override
			public void unregister() {
				super.unregister();
				if (this.rolesTitle != null)
					this.rolesTitle.unregister();
				if (this.rolesStamp != null)
					this.rolesStamp.unregister();
			}
			public class RolesTitle extends Text<TextNotifier, B> {
				public RolesTitle(B box) {
					super(box);
					// Fixed label set at construction.
					this._value("Roles");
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
			 * Same behaviour as the other stamps, with children kept under the "rolesStamp" key.
			 */
			public class RolesStamp extends Multiple<Box, PropertyViewer, Void> implements NonCollapsable<Box, PropertyViewer, Void> {
				public RolesStamp(Box box) {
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
				@Override
				public PropertyViewer add(Void value) {
					PropertyViewer child = new PropertyViewer(box());
					child.id(UUID.randomUUID().toString());
					add(child, "rolesStamp");
					this.notifyAdd(child);
					return child;
				}
				@Override
				public void remove(PropertyViewer child) {
					// The key must match the one used in add.
					removeChild(child, "rolesStamp");
				}
				public void clear() {
					// Clears every child kept under "rolesStamp".
					super.clear("rolesStamp");
				}
			}
		}
	}
}
