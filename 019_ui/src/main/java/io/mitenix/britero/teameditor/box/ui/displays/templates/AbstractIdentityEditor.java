/*
 * Lays out the identity editor as two sibling layers: a loading layer holding a spinner, and a
 * main layer holding a block with a repeatable list of DefinitionEditor children. init registers
 * both layers, each layer's init registers its contents with the template as owner, and the
 * template then copies the nested references into flat fields. List entries are created one at a
 * time through add and removed together by clear.
 */
package io.mitenix.britero.teameditor.box.ui.displays.templates;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.components.Block;
import io.mitenix.alexandria.ui.displays.components.Multiple;
import io.mitenix.alexandria.ui.displays.components.Spinner;
import io.mitenix.alexandria.ui.displays.components.Template;
import io.mitenix.alexandria.ui.displays.notifiers.BlockNotifier;
import io.mitenix.alexandria.ui.displays.notifiers.SpinnerNotifier;
import io.mitenix.britero.teameditor.box.ui.displays.notifiers.IdentityEditorNotifier;

import java.util.UUID;

public abstract class AbstractIdentityEditor<B extends Box> extends Template<IdentityEditorNotifier, Void, B> {
	public AbstractIdentityEditor<B>.LoadingLayer loadingLayer;
	public AbstractIdentityEditor<Box>.LoadingLayer.IdentityEditor00 identityEditor00;
	public AbstractIdentityEditor<B>.MainLayer mainLayer;
	public AbstractIdentityEditor<Box>.MainLayer.IdentityEditor10 identityEditor10;
	public AbstractIdentityEditor<Box>.MainLayer.IdentityEditor10.DefinitionsStamp definitionsStamp;

	public AbstractIdentityEditor(B box) {
		super(box);
		id("rWE");
	}

	@Override
	public void init() {
		super.init();
		if (loadingLayer == null) loadingLayer = register(new LoadingLayer(box()).id("v6m").<LoadingLayer>owner(this));
		if (loadingLayer != null) identityEditor00 = loadingLayer.identityEditor00;
		if (mainLayer == null) mainLayer = register(new MainLayer(box()).id("xW9").<MainLayer>owner(this));
		if (mainLayer != null) identityEditor10 = mainLayer.identityEditor10;
		// definitionsStamp sits two levels deep. The guard checks the copied identityEditor10
		// before reading the same reference again through mainLayer.
		if (identityEditor10 != null) definitionsStamp = mainLayer.identityEditor10.definitionsStamp;
	}

	public class LoadingLayer extends Block<BlockNotifier, B> {
		public AbstractIdentityEditor<Box>.LoadingLayer.IdentityEditor00 identityEditor00;

		public LoadingLayer(B box) {
			super(box);
		}

		@Override
		public void init() {
			super.init();
			if (identityEditor00 == null) identityEditor00 = register(new IdentityEditor00(box()).id("w6R").<IdentityEditor00>owner(AbstractIdentityEditor.this));

		}

		public class IdentityEditor00 extends Spinner<SpinnerNotifier, B> {
			public IdentityEditor00(B box) {
				super(box);
			}

			@Override
			public void init() {
				super.init();

			}
		}
	}

	public class MainLayer extends Block<BlockNotifier, B> {
		public AbstractIdentityEditor<Box>.MainLayer.IdentityEditor10 identityEditor10;

		public MainLayer(B box) {
			super(box);
		}

		@Override
		public void init() {
			super.init();
			if (identityEditor10 == null) identityEditor10 = register(new IdentityEditor10(box()).id("yW7").<IdentityEditor10>owner(AbstractIdentityEditor.this));

		}

		public class IdentityEditor10 extends Block<BlockNotifier, B> {
			public AbstractIdentityEditor<Box>.MainLayer.IdentityEditor10.DefinitionsStamp definitionsStamp;

			public IdentityEditor10(B box) {
				super(box);
			}

			@Override
			public void init() {
				super.init();
				if (definitionsStamp == null) definitionsStamp = register(new DefinitionsStamp(box()).id("zgY").<DefinitionsStamp>owner(AbstractIdentityEditor.this));

			}

			/**
			 * A Multiple whose items are DefinitionEditor templates and whose add takes a Void
			 * value, so items carry no data of their own when they are created.
			 */
			public class DefinitionsStamp extends Multiple<Box, DefinitionEditor, Void> {
				public DefinitionsStamp(Box box) {
					super(box);
				}

				@Override
				public void init() {
					super.init();
				}

				@Override
				public DefinitionEditor add(Void value) {
					DefinitionEditor child = new DefinitionEditor(box());
					child.id(UUID.randomUUID().toString());
					// clear passes this same container name, so the two strings must be changed
					// together.
					add(child, "definitionsStamp");
					return child;
				}

				public void clear() {
					super.clear("definitionsStamp");
				}

			}
		}
	}
}
