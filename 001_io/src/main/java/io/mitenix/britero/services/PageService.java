package io.mitenix.britero.services;

import cotton.framework.services.Service;

import io.mitenix.britero.Page;
import io.mitenix.britero.core.exceptions.PageNotFound;

import java.util.List;

/**
 * The static pages, each filled in the language asked for.
 */
public interface PageService extends Service {

	/**
	 * Throws PageNotFound rather than returning null.
	 */
	Page page(String name, String language) throws PageNotFound;

	List<Page> pages(String language);
}
