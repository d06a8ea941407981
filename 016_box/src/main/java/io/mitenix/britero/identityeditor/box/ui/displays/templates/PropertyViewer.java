package io.mitenix.britero.identityeditor.box.ui.displays.templates;

import io.mitenix.alexandria.core.Box;
import io.mitenix.britero.identityeditor.box.ui.displays.DisplayHelper;
import io.mitenix.britero.identityeditor.box.ui.displays.notifiers.PropertyViewerNotifier;

/**
 * Shows one property value with its label, as text or, for image properties, as an image.
 */
public class PropertyViewer extends AbstractPropertyViewer<PropertyViewerNotifier, Box> {
	private io.mitenix.alexandria.zif.grammar.Property _property;
	private String _value;

	public PropertyViewer(Box box) {
		super(box);
	}

	public PropertyViewer property(io.mitenix.alexandria.zif.grammar.Property property) {
		this._property = property;
		return this;
	}

	public PropertyViewer value(String value) {
		this._value = value;
		return this;
	}

	@Override
	public void refresh() {
		super.refresh();
		// Nothing to show until a property is set (a viewer personified for another app starts empty).
		if (_property == null) return;
		boolean isImage = _property.type() == io.mitenix.alexandria.zif.grammar.Property.Type.image;
		property.value(_property.label());
		stringType.visible(!isImage);
		imageType.visible(isImage);
		// An image value is set only when non-empty; a text value is set even when null.
		if (!isImage) stringValue.value(_value);
		else if (_value != null && !_value.isEmpty()) imageValue.value(DisplayHelper.toUrl(_property, _value, username()));
	}
}
