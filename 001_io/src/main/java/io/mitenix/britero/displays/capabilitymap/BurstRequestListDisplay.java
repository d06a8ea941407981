package io.mitenix.britero.displays.capabilitymap;

import cotton.framework.displays.ClientProvider;
import cotton.framework.displays.Display;
import cotton.framework.displays.DisplayRepository;
import cotton.framework.displays.MessageCarrier;

import io.mitenix.britero.BurstRequest;
import io.mitenix.britero.User;
import io.mitenix.britero.services.CapabilityService;

/**
 * The burst requests the user may start: those of the capabilities the user is an agent of. The
 * last one started is kept as the process whose arriving works the allocated list executes at
 * once; the process is named after its burst request.
 */
public class BurstRequestListDisplay extends Display {
	private final User user;
	/**
	 * This is null until a burst request is started, and each start replaces it.
	 */
	private String lastStartedProcess;

	public BurstRequestListDisplay(User user, MessageCarrier carrier, DisplayRepository repository, ClientProvider clientProvider) {
		super(carrier, repository, clientProvider);
		this.user = user;
	}

	@Override
	protected void init() {
		super.init();
		// The list is carried once when the display is created, and again on each refresh.
		refresh();
	}

	@Override
	public void refresh() {
		super.refresh();
		carryWithId("burstRequestList", serviceSupplier.service(CapabilityService.class).burstRequests(user));
	}

	public void start(BurstRequest burstRequest) {
		// Only the latest start is kept. The name is recorded before the client is told.
		this.lastStartedProcess = burstRequest.name();
		carryWithId("burstRequestStarted", "burstRequest", burstRequest);
	}

	public String lastStartedProcess() {
		return lastStartedProcess;
	}
}
