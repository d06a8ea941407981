/*
 * Lists the works offered to the display's user, taken straight from the work service, with no
 * filtering support.
 */
package io.mitenix.britero.displays.workforce.works;

import cotton.framework.displays.ClientProvider;
import cotton.framework.displays.DisplayRepository;
import cotton.framework.displays.MessageCarrier;

import io.mitenix.britero.User;
import io.mitenix.britero.core.Filter;
import io.mitenix.britero.core.WorkList;
import io.mitenix.britero.displays.workforce.WorkListDisplay;
import io.mitenix.britero.services.WorkService;

public class OfferedWorkListDisplay extends WorkListDisplay {

	public OfferedWorkListDisplay(User user, MessageCarrier carrier, DisplayRepository repository, ClientProvider clientProvider) {
		super(user, carrier, repository, clientProvider);
	}

	@Override
	public WorkList allWorks() {
		WorkService service = serviceSupplier.service(WorkService.class);
		// Fetched from the service on each call, not cached.
		return service.offeredWorks(user);
	}

	@Override
	protected WorkList worksThatConforms(Filter filter) throws Exception {
		// Every filter, whatever its code, yields an empty work list, so filtering this display
		// never shows works.
		return new WorkList();
	}

}
