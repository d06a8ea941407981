/*
 * Page service that delegates to the page provider: one page by name and language, which may raise
 * PageNotFound, or every page in a language.
 */
package io.mitenix.britero.web.services;

import io.mitenix.britero.Page;
import io.mitenix.britero.core.exceptions.PageNotFound;
import io.mitenix.britero.services.providers.PageProvider;

import java.util.List;

public class PageService implements io.mitenix.britero.services.PageService {
	private final PageProvider provider;

	public PageService(PageProvider provider) {
		this.provider = provider;
	}

	@Override
	public Page page(String name, String language) throws PageNotFound {
		return provider.page(name, language);
	}

	@Override
	public List<Page> pages(String language) {
		return provider.pages(language);
	}
}
