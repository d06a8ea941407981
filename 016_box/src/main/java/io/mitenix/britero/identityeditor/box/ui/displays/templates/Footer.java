/*
 * Pins the footer template's box type to IdentityEditorBox, the type the team template casts to.
 */
package io.mitenix.britero.identityeditor.box.ui.displays.templates;

import io.mitenix.britero.identityeditor.box.IdentityEditorBox;

public class Footer extends AbstractFooter<IdentityEditorBox> {
	public Footer(IdentityEditorBox box) {
		super(box);
	}
}
