/*
 * Builds the display tree for one property value: a label block holding a text, a string block
 * holding a text, and an image block holding an image. init registers each block only if its field
 * is still empty, then copies each block's child into a top-level field so subclasses reach the
 * label, string and image directly. remove runs the base removal first, then unregisters each
 * block, and each block unregisters its own child in turn.
 */
package io.mitenix.britero.identityeditor.box.ui.displays.templates;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.components.Block;
import io.mitenix.alexandria.ui.displays.components.Image;
import io.mitenix.alexandria.ui.displays.components.Template;
import io.mitenix.alexandria.ui.displays.components.Text;
import io.mitenix.alexandria.ui.displays.notifiers.BlockNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.ImageNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.TextNotifier;
import io.mitenix.britero.identityeditor.box.ui.displays.notifiers.PropertyViewerNotifier;

/**
 * Display tree for one property value: a label block, a string value and an image value. Subclasses pick which value
 * to show.
 */
public abstract class AbstractPropertyViewer<DN extends PropertyViewerNotifier, B extends Box> extends Template<DN, Void, B> {
	/**
	 * Each block field is paired with a shortcut to the child it holds; both are public, and init
	 * keeps any value already set.
	 */
	public AbstractPropertyViewer<DN, B>.PropertyBlock propertyBlock;
	public AbstractPropertyViewer<PropertyViewerNotifier, Box>.PropertyBlock.Property property;
	public AbstractPropertyViewer<DN, B>.StringType stringType;
	public AbstractPropertyViewer<PropertyViewerNotifier, Box>.StringType.StringValue stringValue;
	public AbstractPropertyViewer<DN, B>.ImageType imageType;
	public AbstractPropertyViewer<PropertyViewerNotifier, Box>.ImageType.ImageValue imageValue;

	/**
	 * Every instance takes the id propertyViewer, whatever its subclass.
	 */
	public AbstractPropertyViewer(B box) {
		super(box);
		id("propertyViewer");
	}

	public void init() {
		super.init();
		// The null check keeps a block set before init, so registering never replaces it.
		if (propertyBlock == null) propertyBlock = register(new PropertyBlock(box()).id("a_1384231052").owner(this));
		// Copies whatever child the block holds at this point; if it has none yet, the shortcut
		// stays null.
		if (propertyBlock != null) this.property = propertyBlock.property;
		if (stringType == null) stringType = register(new StringType(box()).id("a_2073614131").owner(this));
		if (stringType != null) this.stringValue = stringType.stringValue;
		if (imageType == null) imageType = register(new ImageType(box()).id("a1153233925").owner(this));
		if (imageType != null) this.imageValue = imageType.imageValue;
	}

	public void remove() {
		super.remove();
		// Each block's unregister also unregisters its child, so the shortcut fields need no call
		// of their own.
		if (propertyBlock != null) propertyBlock.unregister();
		if (stringType != null) stringType.unregister();
		if (imageType != null) imageType.unregister();
	}

	/**
	 * Label block; its text child is registered with the outer viewer as owner, not with the
	 * block.
	 */
	public class PropertyBlock extends Block<BlockNotifier, B> {
		public AbstractPropertyViewer<PropertyViewerNotifier, Box>.PropertyBlock.Property property;
		public PropertyBlock(B box) {
			super(box);
		}

		public void init() {
			super.init();
			if (property == null) property = register(new Property(box()).id("a_1913485916").owner(AbstractPropertyViewer.this));
		}

		public void unregister() {
			super.unregister();
			if (property != null) property.unregister();
		}

		/**
		 * Plain text component whose init and unregister only call the base; StringValue and
		 * ImageValue do the same.
		 */
		public class Property extends Text<TextNotifier, B> {
			public Property(B box) {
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

	/**
	 * Block holding the string value, created and released the same way as the label block.
	 */
	public class StringType extends Block<BlockNotifier, B> {
		public AbstractPropertyViewer<PropertyViewerNotifier, Box>.StringType.StringValue stringValue;
		public StringType(B box) {
			super(box);
		}

		public void init() {
			super.init();
			if (stringValue == null) stringValue = register(new StringValue(box()).id("a_1350232214").owner(AbstractPropertyViewer.this));
		}

		public void unregister() {
			super.unregister();
			if (stringValue != null) stringValue.unregister();
		}

		public class StringValue extends Text<TextNotifier, B> {
			public StringValue(B box) {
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

	/**
	 * Block holding the image value; its child is an Image component rather than a Text.
	 */
	public class ImageType extends Block<BlockNotifier, B> {
		public AbstractPropertyViewer<PropertyViewerNotifier, Box>.ImageType.ImageValue imageValue;
		public ImageType(B box) {
			super(box);
		}

		public void init() {
			super.init();
			if (imageValue == null) imageValue = register(new ImageValue(box()).id("a_1561538891").owner(AbstractPropertyViewer.this));
		}

		public void unregister() {
			super.unregister();
			if (imageValue != null) imageValue.unregister();
		}

		public class ImageValue extends Image<ImageNotifier, B> {
			public ImageValue(B box) {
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
}
