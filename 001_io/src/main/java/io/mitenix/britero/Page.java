/*
 * Holds a page's i18n keys and the localized text derived from them. title and template are stored
 * attributes: they are loaded through _load or _set and reported by variables(). label and content
 * are not stored and stay null until inject(language) runs. inject asks the graph's Britero
 * wrapper for the title's message and for the resource URL named by the template's message, then
 * reads that resource as UTF-8 text.
 */
package io.mitenix.britero;

import io.mitenix.tara.magritte.Concept;
import io.mitenix.tara.magritte.Layer;
import io.mitenix.tara.magritte.Node;
import io.mitenix.tara.magritte.tags.Terminal;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A static localized page. title is an i18n key and template an i18n key whose message is the
 * resource path of the page's content; inject(language) resolves both into label and content.
 */
public class Page extends Layer implements Terminal, io.mitenix.britero.functions.PageLanguageInjector {

	protected String title;
	protected String template;
	protected String label;
	protected String content;

	public Page(Node node) {
		super(node);
	}

	public String title() {
		return this.title;
	}

	public String template() {
		return this.template;
	}

	/**
	 * The title in the language of the last inject call.
	 */
	public String label() {
		return this.label;
	}

	/**
	 * The template's text in the language of the last inject call.
	 */
	public String content() {
		return this.content;
	}

	public void title(String value) {
		this.title = value;
	}

	public void template(String value) {
		this.template = value;
	}

	@Override
	public void inject(String language) {
		Britero britero = briteroWrapper();
		this.label = britero.message(language, this.title);
		// The template key is resolved to a URL first and then read. If reading fails, content
		// becomes null even though label has already been set.
		this.content = read(britero.resourceAsMessage(language, this.template));
	}

	/**
	 * Reads the whole stream into memory and decodes it as UTF-8. The try-with-resources closes
	 * the stream on both paths, and an IOException yields null instead of propagating.
	 */
	private static String read(URL url) {
		try (InputStream stream = url.openStream()) {
			return new String(stream.readAllBytes(), StandardCharsets.UTF_8);
		} catch (IOException e) {
			return null;
		}
	}

	public Map<String, List<?>> variables() {
		// Only title and template are listed; label and content come from inject and are never
		// stored.
		Map<String, List<?>> map = new java.util.LinkedHashMap<>();
		map.put("title", new java.util.ArrayList<Object>(Collections.singletonList(this.title)));
		map.put("template", new java.util.ArrayList<Object>(Collections.singletonList(this.template)));
		return map;
	}

	public Concept concept() {
		return graph().concept(Page.class);
	}

	protected void _load(String name, List<?> values) {
		super._load(name, values);
		// Keys compare case-insensitively, and only the first value of the list is taken.
		if (name.equalsIgnoreCase("title")) {
			this.title = io.mitenix.tara.magritte.loaders.StringLoader.load(values, this).get(0);
		} else if (name.equalsIgnoreCase("template")) {
			this.template = io.mitenix.tara.magritte.loaders.StringLoader.load(values, this).get(0);
		}
	}

	protected void _set(String name, List<?> values) {
		super._set(name, values);
		if (name.equalsIgnoreCase("title")) {
			this.title = (String) values.get(0);
		} else if (name.equalsIgnoreCase("template")) {
			this.template = (String) values.get(0);
		}
	}

	public Create create() {
		return new Create(null);
	}

	public Create create(String name) {
		return new Create(name);
	}

	public class Create {

		protected final String name;

		public Create(String name) {
			this.name = name;
		}
	}

	public Britero briteroWrapper() {
		return graph().wrapper(Britero.class);
	}
}
