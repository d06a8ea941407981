/*
 * Builds a two-part row for one definition: a read-only text block showing the property and an
 * editable text block for its value. The template's init registers each block, and each block's
 * own init registers its inner text component. The template then copies those inner references
 * into its own property and value fields, so callers reach them without walking the nesting. Each
 * copy is taken right after its block is registered, so it is non-null only if that block's init
 * has already run by then.
 */
package io.mitenix.britero.teameditor.box.ui.displays.templates;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.components.Block;
import io.mitenix.alexandria.ui.displays.components.Template;
import io.mitenix.alexandria.ui.displays.components.Text;
import io.mitenix.alexandria.ui.displays.components.TextEditable;
import io.mitenix.alexandria.ui.displays.notifiers.BlockNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.TextEditableNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.TextNotifier;
import io.mitenix.britero.teameditor.box.ui.displays.notifiers.DefinitionEditorNotifier;

public abstract class AbstractDefinitionEditor<B extends Box> extends Template<DefinitionEditorNotifier, Void, B> {
	public AbstractDefinitionEditor<B>.DefinitionEditor0 definitionEditor0;
	public AbstractDefinitionEditor<Box>.DefinitionEditor0.Property property;
	public AbstractDefinitionEditor<B>.DefinitionEditor1 definitionEditor1;
	public AbstractDefinitionEditor<Box>.DefinitionEditor1.Value value;

	public AbstractDefinitionEditor(B box) {
		super(box);
		id("AEO");
	}

	@Override
	public void init() {
		super.init();
		// The null check keeps a block that is already assigned, for instance on a repeated init,
		// from being created and registered a second time.
		if (definitionEditor0 == null) definitionEditor0 = register(new DefinitionEditor0(box()).id("BGX").<DefinitionEditor0>owner(this));
		if (definitionEditor0 != null) property = definitionEditor0.property;
		if (definitionEditor1 == null) definitionEditor1 = register(new DefinitionEditor1(box()).id("ELv").<DefinitionEditor1>owner(this));
		if (definitionEditor1 != null) value = definitionEditor1.value;
	}

	public class DefinitionEditor0 extends Block<BlockNotifier, B> {
		public AbstractDefinitionEditor<Box>.DefinitionEditor0.Property property;

		public DefinitionEditor0(B box) {
			super(box);
		}

		@Override
		public void init() {
			super.init();
			// The text is owned by the outer template rather than by this block, so ownership
			// skips the block level.
			if (property == null) property = register(new Property(box()).id("DKx").<Property>owner(AbstractDefinitionEditor.this));

		}

		public class Property extends Text<TextNotifier, B> {
			public Property(B box) {
				super(box);
			}

			@Override
			public void init() {
				super.init();

			}
		}
	}

	public class DefinitionEditor1 extends Block<BlockNotifier, B> {
		public AbstractDefinitionEditor<Box>.DefinitionEditor1.Value value;

		public DefinitionEditor1(B box) {
			super(box);
		}

		@Override
		public void init() {
			super.init();
			// Same lazy creation as the property text, and the editable value is likewise owned by
			// the outer template.
			if (value == null) value = register(new Value(box()).id("GN7").<Value>owner(AbstractDefinitionEditor.this));

		}

		public class Value extends TextEditable<TextEditableNotifier, B> {
			public Value(B box) {
				super(box);
			}

			@Override
			public void init() {
				super.init();

			}
		}
	}
}
