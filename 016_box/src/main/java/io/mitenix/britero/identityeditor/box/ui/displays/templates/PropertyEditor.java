/*
 * Edits one grammar property as either text or an image, and checks each new value before passing
 * it on. Callers set the property, the starting value, the checker and the change listener before
 * init and refresh. The listeners added in init call the checker and the change listener without
 * null checks. refresh shows the label and the text or image block for the property's type. Both
 * inputs go through check, and only values that pass reach the change listener.
 */
package io.mitenix.britero.identityeditor.box.ui.displays.templates;

import io.mitenix.alexandria.Resource;
import io.mitenix.alexandria.core.Box;
import io.mitenix.alexandria.ui.displays.UserMessage;
import io.mitenix.alexandria.zif.grammar.PropertyChecker;
import io.mitenix.britero.identityeditor.box.ui.displays.DisplayHelper;
import io.mitenix.britero.identityeditor.box.ui.displays.notifiers.PropertyEditorNotifier;

import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Consumer;

public class PropertyEditor extends AbstractPropertyEditor<PropertyEditorNotifier, Box> {
	private io.mitenix.alexandria.zif.grammar.Property _property;
	/**
	 * Starting value from the caller. Input changes never update it, so a failed check reports
	 * against, or restores, this value.
	 */
	private String _value;
	private Consumer<String> changeListener;
	private BiFunction<io.mitenix.alexandria.zif.grammar.Property, String, Boolean> checker;

	public PropertyEditor(Box box) {
		super(box);
	}

	public PropertyEditor property(io.mitenix.alexandria.zif.grammar.Property property) {
		this._property = property;
		return this;
	}

	public PropertyEditor value(String value) {
		this._value = value;
		return this;
	}

	public PropertyEditor propertyChecker(BiFunction<io.mitenix.alexandria.zif.grammar.Property, String, Boolean> checker) {
		this.checker = checker;
		return this;
	}

	public void onChange(Consumer<String> listener) {
		this.changeListener = listener;
	}

	@Override
	public void init() {
		super.init();
		initStringValue();
		initImageValue();
	}

	@Override
	public void refresh() {
		super.refresh();
		// Without a property nothing below runs, so a refresh before property() only refreshes the
		// base display.
		if (_property == null) return;
		property.value(_property.label());
		refreshStringValue();
		refreshImageValue();
	}

	private void initStringValue() {
		stringValue.onChange(e -> {
			// A rejected text shows its error in the invalid block and is not passed on. An
			// accepted text hides the block again before the listener is called.
			if (!check((String) e.value(), (v, error) -> {
				stringInvalidBlock.visible(true);
				stringInvalidValue.value(error);
			})) return;
			stringInvalidBlock.visible(false);
			changeListener.accept((String) e.value());
		});
	}

	private void initImageValue() {
		imageValue.onChange(e -> {
			String value = DisplayHelper.toString((Resource) e.value());
			// A rejected image puts the starting image back, because the updater receives _value,
			// and the error is reported as a user message.
			if (!check(value, (v, error) -> {
				refreshImage(v);
				notifyUser(error, UserMessage.Type.Error);
			})) return;
			refreshImage(value);
			changeListener.accept(value);
		});
	}

	private void refreshStringValue() {
		stringType.visible(_property.type() == io.mitenix.alexandria.zif.grammar.Property.Type.string);
		stringValue.value(_value);
		String grammar = _property.grammar();
		stringGrammarBlock.visible(grammar != null && !grammar.isEmpty());
		// A property with multiple cardinality gets the label "options: "; every other cardinality
		// gets "format: ".
		stringGrammarLabel.value(translate(_property.cardinality() == io.mitenix.alexandria.zif.grammar.Property.Cardinality.multiple ? "options: " : "format: "));
		stringGrammar.value(grammar);
	}

	private void refreshImageValue() {
		boolean isImage = _property.type() == io.mitenix.alexandria.zif.grammar.Property.Type.image;
		imageType.visible(isImage);
		if (!isImage) return;
		refreshImage(_value);
	}

	private void refreshImage(String value) {
		// A null or empty value leaves the image display as it is.
		if (value == null || value.isEmpty()) return;
		imageValue.value(DisplayHelper.toUrl(_property, value, username()));
	}

	private boolean check(String value, BiConsumer<String, String> updater) {
		boolean result = checker.apply(_property, value);
		// A false answer from the injected checker is reported as "Already in use", and the format
		// check is skipped.
		if (!result) {
			updater.accept(_value, translate("Already in use"));
			return false;
		}
		String grammar = _property.grammar();
		// With no grammar, or with a null or empty value, the checker's answer alone decides.
		// Otherwise a null result from PropertyChecker means the value is accepted, and any other
		// result is the error text.
		if (grammar == null || grammar.isEmpty() || value == null || value.isEmpty()) return true;
		String checkResult = new PropertyChecker(_property).check(value);
		if (checkResult == null) return true;
		updater.accept(_value, checkResult);
		return false;
	}
}
