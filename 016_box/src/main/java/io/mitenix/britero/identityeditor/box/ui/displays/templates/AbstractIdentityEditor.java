/*
 * Builds the identity editor display from two layers: a loading layer with a spinner, and a main
 * layer whose properties block holds a repeating list of property editors. The template's init
 * registers each layer, each layer's init registers its children, and the template copies nested
 * children into flat fields. The list creates each property editor on add with a random id and
 * files it under a container named "propertiesStamp"; removal and clearing use that same name. On
 * remove both layers are unregistered, and each cascades down to its children.
 */
package io.mitenix.britero.identityeditor.box.ui.displays.templates;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.components.Block;
import io.mitenix.alexandria.ui.displays.components.Multiple;
import io.mitenix.alexandria.ui.displays.components.Spinner;
import io.mitenix.alexandria.ui.displays.components.Template;
import io.mitenix.alexandria.ui.displays.components.multiple.NonCollapsable;
import io.mitenix.alexandria.ui.displays.notifiers.BlockNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.SpinnerNotifier;
import io.mitenix.britero.identityeditor.box.ui.displays.notifiers.IdentityEditorNotifier;

import java.util.UUID;

public abstract class AbstractIdentityEditor<DN extends IdentityEditorNotifier, B extends Box> extends Template<DN, Void, B> {
	public AbstractIdentityEditor<DN, B>.LoadingLayer loadingLayer;
	public AbstractIdentityEditor<IdentityEditorNotifier, Box>.LoadingLayer.LoadingSpinner loadingSpinner;
	public AbstractIdentityEditor<DN, B>.MainLayer mainLayer;
	public AbstractIdentityEditor<IdentityEditorNotifier, Box>.MainLayer.Properties properties;
	/**
	 * Set in two places: Properties.init writes it straight into this field, and the template's
	 * init copies it again from mainLayer.
	 */
	public AbstractIdentityEditor<IdentityEditorNotifier, Box>.MainLayer.Properties.PropertiesStamp propertiesStamp;

	public AbstractIdentityEditor(B box) {
		super(box);
		id("identityEditor");
	}

	@Override
	public void init() {
		super.init();
		if (loadingLayer == null) loadingLayer = register((LoadingLayer) new LoadingLayer(box()).id("a_388539990").owner(this));
		if (loadingLayer != null) this.loadingSpinner = loadingLayer.loadingSpinner;
		if (mainLayer == null) mainLayer = register((MainLayer) new MainLayer(box()).id("a1031376643").owner(this));
		if (mainLayer != null) this.properties = mainLayer.properties;
		// Guarded on properties, which was just copied from mainLayer, so the read through
		// mainLayer.properties is taken only when that block's field is set.
		if (properties != null) this.propertiesStamp = mainLayer.properties.propertiesStamp;
	}

	@Override
	public void remove() {
		super.remove();
		if (loadingLayer != null) this.loadingLayer.unregister();
		if (mainLayer != null) this.mainLayer.unregister();
	}

	public class LoadingLayer extends Block<BlockNotifier, B> {
		public AbstractIdentityEditor<IdentityEditorNotifier, Box>.LoadingLayer.LoadingSpinner loadingSpinner;

		public LoadingLayer(B box) {
			super(box);
		}

		@Override
		public void init() {
			super.init();
			// Owner is the outer editor template, not this layer.
			if (loadingSpinner == null) loadingSpinner = register((LoadingSpinner) new LoadingSpinner(box()).id("a5697438").owner(AbstractIdentityEditor.this));
		}

		@Override
		public void unregister() {
			super.unregister();
			if (loadingSpinner != null) this.loadingSpinner.unregister();
		}

		public class LoadingSpinner extends Spinner<SpinnerNotifier, B> {

			public LoadingSpinner(B box) {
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

	public class MainLayer extends Block<BlockNotifier, B> {
		public AbstractIdentityEditor<IdentityEditorNotifier, Box>.MainLayer.Properties properties;

		public MainLayer(B box) {
			super(box);
		}

		@Override
		public void init() {
			super.init();
			// The properties block, like the spinner, is owned by the outer template rather than
			// by this layer.
			if (properties == null) properties = register((Properties) new Properties(box()).id("a1451957497").owner(AbstractIdentityEditor.this));
		}

		@Override
		public void unregister() {
			super.unregister();
			if (properties != null) this.properties.unregister();
		}

		public class Properties extends Block<BlockNotifier, B> {
			public AbstractIdentityEditor<IdentityEditorNotifier, Box>.MainLayer.Properties.PropertiesStamp propertiesStamp;

			public Properties(B box) {
				super(box);
			}

			@Override
			public void init() {
				super.init();
				// The chained assignment stores the new list in this block and in the outer
				// template at once, so the template field is filled as soon as this init runs, not
				// only by the copy in the template's init.
				if (propertiesStamp == null) this.propertiesStamp = AbstractIdentityEditor.this.propertiesStamp = register((PropertiesStamp) new PropertiesStamp(box()).id("a_1802399059").owner(AbstractIdentityEditor.this));
			}

			@Override
			public void unregister() {
				super.unregister();
				if (propertiesStamp != null) this.propertiesStamp.unregister();
			}

			/**
			 * Items are property editors built from no value, as the Void element type shows; the
			 * constructor takes a plain Box instead of B.
			 */
			public class PropertiesStamp extends Multiple<Box, PropertyEditor, Void> implements NonCollapsable<Box, PropertyEditor, Void> {

				public PropertiesStamp(Box box) {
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
				public PropertyEditor add(Void value) {
					PropertyEditor child = new PropertyEditor(box());
					child.id(UUID.randomUUID().toString());
					// The container name here must match the one used by remove and clear, or
					// those calls would look in a different container.
					add(child, "propertiesStamp");
					notifyAdd(child);
					return child;
				}

				@Override
				public void remove(PropertyEditor child) {
					// Only detaches the child from the named container; no matching notify call is
					// made here, unlike add.
					removeChild(child, "propertiesStamp");
				}

				public void clear() {
					// Empties the same named container that add fills.
					super.clear("propertiesStamp");
				}
			}
		}
	}
}
