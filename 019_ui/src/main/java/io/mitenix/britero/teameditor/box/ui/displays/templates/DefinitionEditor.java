/*
 * Fixes the definition editor's box type to the plain Box.
 */
package io.mitenix.britero.teameditor.box.ui.displays.templates;

import io.mitenix.alexandria.core.Box;

public class DefinitionEditor extends AbstractDefinitionEditor<Box> {

	public DefinitionEditor(Box box) {
		super(box);
	}

}
