/*
 * Builds a dialog display whose only content is an identity editor, registered on first init while
 * the field is still null and unregistered on remove; unlike the header and footer children, the
 * editor gets no owner.
 */
package io.mitenix.britero.identityeditor.box.ui.displays.templates;

import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.components.Template;
import io.mitenix.britero.identityeditor.box.ui.displays.notifiers.IdentityDialogNotifier;

public abstract class AbstractIdentityDialog<DN extends IdentityDialogNotifier, B extends Box> extends Template<DN, Void, B> {
	public IdentityEditor identityEditor;

	public AbstractIdentityDialog(B box) {
		super(box);
		id("identityDialog");
	}

	@Override
	public void init() {
		super.init();
		if (identityEditor == null) identityEditor = register(new IdentityEditor(box()).id("a1293402501"));
	}

	@Override
	public void remove() {
		super.remove();
		if (identityEditor != null) this.identityEditor.unregister();
	}
}
