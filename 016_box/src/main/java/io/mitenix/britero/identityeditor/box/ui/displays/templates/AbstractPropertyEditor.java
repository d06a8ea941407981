/*
 * Declares a property editor as a tree of nested blocks. One block shows the property's name. A
 * string block holds an editable value, a grammar line that pairs an "options: " label with a
 * grammar text, and an invalid-value message. An image block holds an editable image. init creates
 * a child only when its field is still null and then copies deeper children up into top-level
 * fields. remove and each unregister tear children down in the order init created them. Every
 * nested child is given the outer editor as its owner, not the block that holds it.
 */
package io.mitenix.britero.identityeditor.box.ui.displays.templates;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.components.Block;
import io.mitenix.alexandria.ui.displays.components.ImageEditable;
import io.mitenix.alexandria.ui.displays.components.Template;
import io.mitenix.alexandria.ui.displays.components.Text;
import io.mitenix.alexandria.ui.displays.components.TextEditable;
import io.mitenix.alexandria.ui.displays.notifiers.BlockNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.ImageEditableNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.TextEditableNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.TextNotifier;
import io.mitenix.britero.identityeditor.box.ui.displays.notifiers.PropertyEditorNotifier;

public abstract class AbstractPropertyEditor<DN extends PropertyEditorNotifier, B extends Box> extends Template<DN, Void, B> {
	/**
	 * These top-level fields are shortcuts into the nested tree and are null until init runs.
	 * Fields other than propertyBlock, stringType and imageType are copies of the nested blocks'
	 * own fields.
	 */
	public AbstractPropertyEditor<DN, B>.PropertyBlock propertyBlock;
	public AbstractPropertyEditor<PropertyEditorNotifier, Box>.PropertyBlock.Property property;
	public AbstractPropertyEditor<DN, B>.StringType stringType;
	public AbstractPropertyEditor<PropertyEditorNotifier, Box>.StringType.StringValue stringValue;
	public AbstractPropertyEditor<PropertyEditorNotifier, Box>.StringType.StringGrammarBlock stringGrammarBlock;
	public AbstractPropertyEditor<PropertyEditorNotifier, Box>.StringType.StringGrammarBlock.StringGrammarLabel stringGrammarLabel;
	public AbstractPropertyEditor<PropertyEditorNotifier, Box>.StringType.StringGrammarBlock.StringGrammar stringGrammar;
	public AbstractPropertyEditor<PropertyEditorNotifier, Box>.StringType.StringInvalidBlock stringInvalidBlock;
	public AbstractPropertyEditor<PropertyEditorNotifier, Box>.StringType.StringInvalidBlock.StringInvalidValue stringInvalidValue;
	public AbstractPropertyEditor<DN, B>.ImageType imageType;
	public AbstractPropertyEditor<PropertyEditorNotifier, Box>.ImageType.ImageValue imageValue;

	/**
	 * Every instance gets the same fixed id "propertyEditor", whatever box it is built with.
	 */
	public AbstractPropertyEditor(B box) {
		super(box);
		id("propertyEditor");
	}

	public void init() {
		super.init();
		// The null check keeps a child that is already set and does not replace it. The value
		// register returns is what gets stored and later copied down the tree.
		if (propertyBlock == null) propertyBlock = register(new PropertyBlock(box()).id("a_77738808").owner(this));
		// Copies whatever propertyBlock.property holds at this moment. If the block has not
		// created its Property yet, the shortcut stays null.
		if (propertyBlock != null) this.property = propertyBlock.property;
		if (stringType == null) stringType = register(new StringType(box()).id("a_984158167").owner(this));
		if (stringType != null) this.stringValue = stringType.stringValue;
		if (stringType != null) this.stringGrammarBlock = stringType.stringGrammarBlock;
		if (stringGrammarBlock != null) this.stringGrammarLabel = stringType.stringGrammarBlock.stringGrammarLabel;
		if (stringGrammarBlock != null) this.stringGrammar = stringType.stringGrammarBlock.stringGrammar;
		if (stringType != null) this.stringInvalidBlock = stringType.stringInvalidBlock;
		// Like the grammar shortcuts, this one is only as complete as stringInvalidBlock is when
		// init reaches this line.
		if (stringInvalidBlock != null) this.stringInvalidValue = stringType.stringInvalidBlock.stringInvalidValue;
		if (imageType == null) imageType = register(new ImageType(box()).id("a249227831").owner(this));
		if (imageType != null) this.imageValue = imageType.imageValue;
	}

	/**
	 * Runs the template's own removal first, then unregisters the three top blocks. Each block's
	 * unregister cascades to its own children.
	 */
	public void remove() {
		super.remove();
		if (propertyBlock != null) propertyBlock.unregister();
		if (stringType != null) stringType.unregister();
		if (imageType != null) imageType.unregister();
	}

	/**
	 * Wraps the Property text, which has no preset value, so the name it shows must be set from
	 * outside this class.
	 */
	public class PropertyBlock extends Block<BlockNotifier, B> {
		public AbstractPropertyEditor<PropertyEditorNotifier, Box>.PropertyBlock.Property property;
		public PropertyBlock(B box) {
			super(box);
		}

		public void init() {
			super.init();
			// The owner is the outer editor, not this block, the same as for every nested child in
			// this class.
			if (property == null) property = register(new Property(box()).id("a_1145724228").owner(AbstractPropertyEditor.this));
		}

		public void unregister() {
			super.unregister();
			// Children are unregistered after the block's own unregister. A child that was never
			// created is skipped.
			if (property != null) property.unregister();
		}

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
	 * Groups the parts used for a string value: the editable text, the grammar line and the
	 * invalid-value message. They are created in that order and unregistered in that same order.
	 */
	public class StringType extends Block<BlockNotifier, B> {
		public AbstractPropertyEditor<PropertyEditorNotifier, Box>.StringType.StringValue stringValue;
		public AbstractPropertyEditor<PropertyEditorNotifier, Box>.StringType.StringGrammarBlock stringGrammarBlock;
		public AbstractPropertyEditor<PropertyEditorNotifier, Box>.StringType.StringInvalidBlock stringInvalidBlock;
		public StringType(B box) {
			super(box);
		}

		public void init() {
			super.init();
			// These three creations run in a fixed order, and the null checks let a preset child
			// survive a second init.
			if (stringValue == null) stringValue = register(new StringValue(box()).id("a_37094198").owner(AbstractPropertyEditor.this));
			if (stringGrammarBlock == null) stringGrammarBlock = register(new StringGrammarBlock(box()).id("a_1659966547").owner(AbstractPropertyEditor.this));
			if (stringInvalidBlock == null) stringInvalidBlock = register(new StringInvalidBlock(box()).id("a_1759685795").owner(AbstractPropertyEditor.this));
		}

		public void unregister() {
			super.unregister();
			if (stringValue != null) stringValue.unregister();
			if (stringGrammarBlock != null) stringGrammarBlock.unregister();
			if (stringInvalidBlock != null) stringInvalidBlock.unregister();
		}

		/**
		 * Editable text that carries the string being edited; it starts with no preset value.
		 */
		public class StringValue extends TextEditable<TextEditableNotifier, B> {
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

		/**
		 * Pairs a fixed label with a grammar text that starts empty.
		 */
		public class StringGrammarBlock extends Block<BlockNotifier, B> {
			public AbstractPropertyEditor<PropertyEditorNotifier, Box>.StringType.StringGrammarBlock.StringGrammarLabel stringGrammarLabel;
			public AbstractPropertyEditor<PropertyEditorNotifier, Box>.StringType.StringGrammarBlock.StringGrammar stringGrammar;
			public StringGrammarBlock(B box) {
				super(box);
			}

			public void init() {
				super.init();
				if (stringGrammarLabel == null) stringGrammarLabel = register(new StringGrammarLabel(box()).id("a_1054780400").owner(AbstractPropertyEditor.this));
				if (stringGrammar == null) stringGrammar = register(new StringGrammar(box()).id("a_1209277116").owner(AbstractPropertyEditor.this));
			}

			public void unregister() {
				super.unregister();
				if (stringGrammarLabel != null) stringGrammarLabel.unregister();
				if (stringGrammar != null) stringGrammar.unregister();
			}

			public class StringGrammarLabel extends Text<TextNotifier, B> {
				public StringGrammarLabel(B box) {
					super(box);
					// The label is fixed in the constructor, so it is already in place before init
					// runs.
					_value("options: ");
				}

				public void init() {
					super.init();
				}

				public void unregister() {
					super.unregister();
				}
			}

			/**
			 * Starts with no value; the grammar it displays must be supplied from outside this
			 * class.
			 */
			public class StringGrammar extends Text<TextNotifier, B> {
				public StringGrammar(B box) {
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
		 * Holds only the fixed invalid-value message.
		 */
		public class StringInvalidBlock extends Block<BlockNotifier, B> {
			public AbstractPropertyEditor<PropertyEditorNotifier, Box>.StringType.StringInvalidBlock.StringInvalidValue stringInvalidValue;
			public StringInvalidBlock(B box) {
				super(box);
			}

			public void init() {
				super.init();
				if (stringInvalidValue == null) stringInvalidValue = register(new StringInvalidValue(box()).id("a_1754109811").owner(AbstractPropertyEditor.this));
			}

			public void unregister() {
				super.unregister();
				if (stringInvalidValue != null) stringInvalidValue.unregister();
			}

			public class StringInvalidValue extends Text<TextNotifier, B> {
				public StringInvalidValue(B box) {
					super(box);
					// The message is fixed in the constructor. Showing or hiding it is left to
					// code outside this class.
					_value("Value is not valid");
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

	/**
	 * Holds the editable image used when the property is an image. It follows the same
	 * create-if-null and cascading-unregister pattern as the other blocks.
	 */
	public class ImageType extends Block<BlockNotifier, B> {
		public AbstractPropertyEditor<PropertyEditorNotifier, Box>.ImageType.ImageValue imageValue;
		public ImageType(B box) {
			super(box);
		}

		public void init() {
			super.init();
			if (imageValue == null) imageValue = register(new ImageValue(box()).id("a_141472802").owner(AbstractPropertyEditor.this));
		}

		public void unregister() {
			super.unregister();
			if (imageValue != null) imageValue.unregister();
		}

		/**
		 * Editable image with no preset content.
		 */
		public class ImageValue extends ImageEditable<ImageEditableNotifier, B> {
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
