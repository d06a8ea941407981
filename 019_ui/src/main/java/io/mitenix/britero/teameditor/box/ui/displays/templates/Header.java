/*
 * Fixes the header template's box type to TeamEditorBox and adds nothing else.
 */
package io.mitenix.britero.teameditor.box.ui.displays.templates;

import io.mitenix.britero.teameditor.box.TeamEditorBox;

public class Header extends AbstractHeader<TeamEditorBox> {

	public Header(TeamEditorBox box) {
		super(box);
	}

}
