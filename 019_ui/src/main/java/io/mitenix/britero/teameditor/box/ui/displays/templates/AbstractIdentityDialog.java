/*
 * Dialog template whose only content is an IdentityEditor, created and registered once in init
 * with a fixed id and no owner; an editor that is already assigned is kept.
 */
package io.mitenix.britero.teameditor.box.ui.displays.templates;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.components.Template;
import io.mitenix.britero.teameditor.box.ui.displays.notifiers.IdentityDialogNotifier;

public abstract class AbstractIdentityDialog<B extends Box> extends Template<IdentityDialogNotifier, Void, B> {
	public IdentityEditor identityEditor;

	public AbstractIdentityDialog(B box) {
		super(box);
		id("pW2");
	}

	@Override
	public void init() {
		super.init();
		if (identityEditor == null) identityEditor = register(new IdentityEditor(box()).id("qW2"));

	}
}
