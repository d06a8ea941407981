/*
 * Builds an identity display template with three alternative layers: an empty layer showing a "No
 * results found" text, a loading layer holding a spinner, and a main layer with features,
 * credentials and roles panels. Each panel pairs a fixed title text with a repeatable list of
 * DefinitionViewer children. Constructors only set values and ids. Child components are created in
 * the init methods, where each init registers its own children only while the matching field is
 * still null. The top-level init then copies nested references into flat fields, so callers can
 * reach a component such as featuresStamp without walking through the layers.
 */
package io.mitenix.britero.teameditor.box.ui.displays.templates;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.components.Block;
import io.mitenix.alexandria.ui.displays.components.Multiple;
import io.mitenix.alexandria.ui.displays.components.Spinner;
import io.mitenix.alexandria.ui.displays.components.Template;
import io.mitenix.alexandria.ui.displays.components.Text;
import io.mitenix.alexandria.ui.displays.notifiers.BlockNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.SpinnerNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.TextNotifier;
import io.mitenix.britero.teameditor.box.ui.displays.notifiers.IdentityViewerNotifier;

import java.util.UUID;

/**
 * Abstract, so a concrete subclass supplies the behaviour; the public fields below are shortcuts
 * into the nested layers and stay null until init has filled them.
 */
public abstract class AbstractIdentityViewer<B extends Box> extends Template<IdentityViewerNotifier, Void, B> {
	public AbstractIdentityViewer<B>.EmptyLayer emptyLayer;
	public AbstractIdentityViewer<Box>.EmptyLayer.IdentityViewer00 identityViewer00;
	public AbstractIdentityViewer<B>.LoadingLayer loadingLayer;
	public AbstractIdentityViewer<Box>.LoadingLayer.IdentityViewer10 identityViewer10;
	public AbstractIdentityViewer<B>.MainLayer mainLayer;
	public AbstractIdentityViewer<Box>.MainLayer.FeaturesPanel featuresPanel;
	public AbstractIdentityViewer<Box>.MainLayer.FeaturesPanel.FeaturesTitle featuresTitle;
	public AbstractIdentityViewer<Box>.MainLayer.FeaturesPanel.FeaturesStamp featuresStamp;
	public AbstractIdentityViewer<Box>.MainLayer.CredentialsPanel credentialsPanel;
	public AbstractIdentityViewer<Box>.MainLayer.CredentialsPanel.CredentialsTitle credentialsTitle;
	public AbstractIdentityViewer<Box>.MainLayer.CredentialsPanel.CredentialsStamp credentialsStamp;
	public AbstractIdentityViewer<Box>.MainLayer.RolesPanel rolesPanel;
	public AbstractIdentityViewer<Box>.MainLayer.RolesPanel.RolesTitle rolesTitle;
	public AbstractIdentityViewer<Box>.MainLayer.RolesPanel.RolesStamp rolesStamp;

	public AbstractIdentityViewer(B box) {
		super(box);
		// The id is a constant, so every instance of this template carries the same id; all nested
		// ids below are constants as well.
		id("j9l");
	}

	@Override
	public void init() {
		super.init();
		// A layer is created only when its field is still null, so an instance assigned beforehand
		// is kept, and a repeated init call does not register a second layer.
		if (emptyLayer == null) this.emptyLayer = register(new EmptyLayer(box()).id("k0E").<EmptyLayer>owner(this));
		// The layer check prevents a null dereference, but identityViewer00 is assigned only in
		// EmptyLayer.init, so this shortcut is still null unless that init has already run.
		if (emptyLayer != null) this.identityViewer00 = this.emptyLayer.identityViewer00;
		if (loadingLayer == null) this.loadingLayer = register(new LoadingLayer(box()).id("m9r").<LoadingLayer>owner(this));
		if (loadingLayer != null) this.identityViewer10 = this.loadingLayer.identityViewer10;
		if (mainLayer == null) this.mainLayer = register(new MainLayer(box()).id("og3").<MainLayer>owner(this));
		// Each panel shortcut is copied before its title and stamp shortcuts, because the next
		// checks test the panel field that was just copied; the same order repeats for credentials
		// and roles.
		if (mainLayer != null) this.featuresPanel = this.mainLayer.featuresPanel;
		if (featuresPanel != null) this.featuresTitle = this.mainLayer.featuresPanel.featuresTitle;
		if (featuresPanel != null) this.featuresStamp = this.mainLayer.featuresPanel.featuresStamp;
		if (mainLayer != null) this.credentialsPanel = this.mainLayer.credentialsPanel;
		if (credentialsPanel != null) this.credentialsTitle = this.mainLayer.credentialsPanel.credentialsTitle;
		if (credentialsPanel != null) this.credentialsStamp = this.mainLayer.credentialsPanel.credentialsStamp;
		if (mainLayer != null) this.rolesPanel = this.mainLayer.rolesPanel;
		if (rolesPanel != null) this.rolesTitle = this.mainLayer.rolesPanel.rolesTitle;
		if (rolesPanel != null) this.rolesStamp = this.mainLayer.rolesPanel.rolesStamp;
	}

	public class EmptyLayer extends Block<BlockNotifier, B> {
		public AbstractIdentityViewer<Box>.EmptyLayer.IdentityViewer00 identityViewer00;

		public EmptyLayer(B box) {
			super(box);
		}

		@Override
		public void init() {
			super.init();
			// The owner is the outer template rather than this block; every nested component in
			// this file is registered the same way.
			if (identityViewer00 == null) this.identityViewer00 = register(new IdentityViewer00(box()).id("l9r").<IdentityViewer00>owner(AbstractIdentityViewer.this));
		}

		public class IdentityViewer00 extends Text<TextNotifier, B> {
			public IdentityViewer00(B box) {
				super(box);
				// The label is set in the constructor, so it is already in place before init runs.
				_value("No results found");
			}

			@Override
			public void init() {
				super.init();
			}
		}
	}

	public class LoadingLayer extends Block<BlockNotifier, B> {
		public AbstractIdentityViewer<Box>.LoadingLayer.IdentityViewer10 identityViewer10;

		public LoadingLayer(B box) {
			super(box);
		}

		@Override
		public void init() {
			super.init();
			if (identityViewer10 == null) this.identityViewer10 = register(new IdentityViewer10(box()).id("n9E").<IdentityViewer10>owner(AbstractIdentityViewer.this));
		}

		public class IdentityViewer10 extends Spinner<SpinnerNotifier, B> {
			public IdentityViewer10(B box) {
				super(box);
			}

			@Override
			public void init() {
				super.init();
			}
		}
	}

	public class MainLayer extends Block<BlockNotifier, B> {
		public AbstractIdentityViewer<Box>.MainLayer.FeaturesPanel featuresPanel;
		public AbstractIdentityViewer<Box>.MainLayer.CredentialsPanel credentialsPanel;
		public AbstractIdentityViewer<Box>.MainLayer.RolesPanel rolesPanel;

		public MainLayer(B box) {
			super(box);
		}

		@Override
		public void init() {
			super.init();
			// All three panels hang under the main layer and share its box, each with its own
			// constant id.
			if (featuresPanel == null) this.featuresPanel = register(new FeaturesPanel(box()).id("pjN").<FeaturesPanel>owner(AbstractIdentityViewer.this));
			if (credentialsPanel == null) this.credentialsPanel = register(new CredentialsPanel(box()).id("vpX").<CredentialsPanel>owner(AbstractIdentityViewer.this));
			if (rolesPanel == null) this.rolesPanel = register(new RolesPanel(box()).id("jWR").<RolesPanel>owner(AbstractIdentityViewer.this));
		}

		public class FeaturesPanel extends Block<BlockNotifier, B> {
			public AbstractIdentityViewer<Box>.MainLayer.FeaturesPanel.FeaturesTitle featuresTitle;
			public AbstractIdentityViewer<Box>.MainLayer.FeaturesPanel.FeaturesStamp featuresStamp;

			public FeaturesPanel(B box) {
				super(box);
			}

			@Override
			public void init() {
				super.init();
				if (featuresTitle == null) this.featuresTitle = register(new FeaturesTitle(box()).id("qkG").<FeaturesTitle>owner(AbstractIdentityViewer.this));
				if (featuresStamp == null) this.featuresStamp = register(new FeaturesStamp(box()).id("rlK").<FeaturesStamp>owner(AbstractIdentityViewer.this));
			}

			public class FeaturesTitle extends Text<TextNotifier, B> {
				public FeaturesTitle(B box) {
					super(box);
					_value("Features");
				}

				@Override
				public void init() {
					super.init();
				}
			}

			/**
			 * Unlike the other components, the stamps take a Box rather than B; the Void value
			 * type means that add receives no data, and each entry is a DefinitionViewer.
			 */
			public class FeaturesStamp extends Multiple<Box, DefinitionViewer, Void> {
				public FeaturesStamp(Box box) {
					super(box);
				}

				@Override
				public void init() {
					super.init();
				}

				@Override
				public DefinitionViewer add(Void value) {
					// Each call builds a new child on the same box and gives it a random UUID id,
					// so repeated adds do not reuse one fixed id.
					DefinitionViewer child = new DefinitionViewer(box());
					child.id(UUID.randomUUID().toString());
					// The child is filed under the featuresStamp key, and the returned reference
					// lets the caller fill it in.
					add(child, "featuresStamp");
					return child;
				}

				public void clear() {
					// Removes only the children filed under the featuresStamp key, which is the
					// key that add uses, so clear and add must keep the same key.
					super.clear("featuresStamp");
				}
			}
		}

		public class CredentialsPanel extends Block<BlockNotifier, B> {
			public AbstractIdentityViewer<Box>.MainLayer.CredentialsPanel.CredentialsTitle credentialsTitle;
			public AbstractIdentityViewer<Box>.MainLayer.CredentialsPanel.CredentialsStamp credentialsStamp;

			public CredentialsPanel(B box) {
				super(box);
			}

			@Override
			public void init() {
				super.init();
				if (credentialsTitle == null) this.credentialsTitle = register(new CredentialsTitle(box()).id("wqM").<CredentialsTitle>owner(AbstractIdentityViewer.this));
				if (credentialsStamp == null) this.credentialsStamp = register(new CredentialsStamp(box()).id("gWY").<CredentialsStamp>owner(AbstractIdentityViewer.this));
			}

			public class CredentialsTitle extends Text<TextNotifier, B> {
				public CredentialsTitle(B box) {
					super(box);
					_value("Credentials");
				}

				@Override
				public void init() {
					super.init();
				}
			}

			/**
			 * Follows the same pattern as the features stamp, with children filed under the
			 * credentialsStamp key.
			 */
			public class CredentialsStamp extends Multiple<Box, DefinitionViewer, Void> {
				public CredentialsStamp(Box box) {
					super(box);
				}

				@Override
				public void init() {
					super.init();
				}

				@Override
				public DefinitionViewer add(Void value) {
					DefinitionViewer child = new DefinitionViewer(box());
					child.id(UUID.randomUUID().toString());
					// If this key differs from the one in clear, cleared lists would keep old
					// credential entries.
					add(child, "credentialsStamp");
					return child;
				}

				public void clear() {
					super.clear("credentialsStamp");
				}
			}
		}

		public class RolesPanel extends Block<BlockNotifier, B> {
			public AbstractIdentityViewer<Box>.MainLayer.RolesPanel.RolesTitle rolesTitle;
			public AbstractIdentityViewer<Box>.MainLayer.RolesPanel.RolesStamp rolesStamp;

			public RolesPanel(B box) {
				super(box);
			}

			@Override
			public void init() {
				super.init();
				if (rolesTitle == null) this.rolesTitle = register(new RolesTitle(box()).id("kW5").<RolesTitle>owner(AbstractIdentityViewer.this));
				if (rolesStamp == null) this.rolesStamp = register(new RolesStamp(box()).id("lW5").<RolesStamp>owner(AbstractIdentityViewer.this));
			}

			public class RolesTitle extends Text<TextNotifier, B> {
				public RolesTitle(B box) {
					super(box);
					_value("Roles");
				}

				@Override
				public void init() {
					super.init();
				}
			}

			/**
			 * Follows the same pattern as the features stamp, with children filed under the
			 * rolesStamp key.
			 */
			public class RolesStamp extends Multiple<Box, DefinitionViewer, Void> {
				public RolesStamp(Box box) {
					super(box);
				}

				@Override
				public void init() {
					super.init();
				}

				@Override
				public DefinitionViewer add(Void value) {
					DefinitionViewer child = new DefinitionViewer(box());
					child.id(UUID.randomUUID().toString());
					// This key must stay equal to the one used in clear below.
					add(child, "rolesStamp");
					return child;
				}

				public void clear() {
					super.clear("rolesStamp");
				}
			}
		}
	}
}
