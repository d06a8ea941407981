/*
 * Fixes the definition viewer's box type to the plain Box.
 */
package io.mitenix.britero.teameditor.box.ui.displays.templates;

import io.mitenix.alexandria.core.Box;

public class DefinitionViewer extends AbstractDefinitionViewer<Box> {

	public DefinitionViewer(Box box) {
		super(box);
	}

}
