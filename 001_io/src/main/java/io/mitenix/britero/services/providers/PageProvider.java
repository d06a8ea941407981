/*
 * Contract for listing pages in a language and fetching one by name and language, with
 * PageNotFound when absent.
 */
package io.mitenix.britero.services.providers;

import io.mitenix.britero.Page;
import io.mitenix.britero.core.exceptions.PageNotFound;

import java.util.List;

public interface PageProvider extends Provider {

	List<Page> pages(String language);

	Page page(String name, String language) throws PageNotFound;
}
