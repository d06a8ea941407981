/*
 * Template display bound to a Box that adds no behaviour to AbstractTeam.
 */
package io.mitenix.britero.teameditor.box.ui.displays.templates;

import io.mitenix.alexandria.core.Box;

public class Team extends AbstractTeam<Box> {
	public Team(Box box) {
        super(box);
	}
}
