/*
 * Saves dialog XML in a given language through the supplied WorkService.
 */
package io.mitenix.britero.functions;

import io.mitenix.britero.services.WorkService;

public interface EditionOperation {
	void save(WorkService service, String dialogXml, String language);
}
