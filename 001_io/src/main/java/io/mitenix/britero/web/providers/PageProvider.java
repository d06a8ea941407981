/*
 * Serves the platform's pages for a given language. pages returns every page and page returns the
 * first one whose name matches exactly, or throws PageNotFound. Both call inject on the Page
 * objects returned by pageList and hand back those same objects.
 */
package io.mitenix.britero.web.providers;

import cotton.framework.Context;

import io.mitenix.britero.Britero;
import io.mitenix.britero.Page;
import io.mitenix.britero.core.exceptions.PageNotFound;

import java.util.List;
import java.util.stream.Collectors;

public class PageProvider extends Provider implements io.mitenix.britero.services.providers.PageProvider {

	public PageProvider(Britero platform, Context context) {
		super(platform, context);
	}

	@Override
	public List<Page> pages(String language) {
		return platform.pageList().stream().map(p -> pageForLanguage(p, language)).collect(Collectors.toList());
	}

	@Override
	public Page page(String name, String language) throws PageNotFound {
		// The name must match exactly, case included, and the first match wins.
		Page page = platform.pageList().stream().filter(p -> p.name().equals(name)).findFirst().orElse(null);
		if (page == null) throw new PageNotFound(name);
		return pageForLanguage(page, language);
	}

	/**
	 * Changes the page in place through inject and returns the same reference.
	 */
	private Page pageForLanguage(Page page, String language) {
		page.inject(language);
		return page;
	}
}
