/*
 * Fixes the footer template's box type to TeamEditorBox and adds nothing else.
 */
package io.mitenix.britero.teameditor.box.ui.displays.templates;

import io.mitenix.britero.teameditor.box.TeamEditorBox;

public class Footer extends AbstractFooter<TeamEditorBox> {

	public Footer(TeamEditorBox box) {
		super(box);
	}

}
