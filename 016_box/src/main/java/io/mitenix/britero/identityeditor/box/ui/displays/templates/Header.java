/*
 * Passes the box to the generated base header and adds no behaviour of its own.
 */
package io.mitenix.britero.identityeditor.box.ui.displays.templates;

import io.mitenix.britero.identityeditor.box.IdentityEditorBox;

/**
 * Concrete header bound to IdentityEditorBox.
 */
public class Header extends AbstractHeader<IdentityEditorBox> {
	public Header(IdentityEditorBox box) {
		super(box);
	}
}
