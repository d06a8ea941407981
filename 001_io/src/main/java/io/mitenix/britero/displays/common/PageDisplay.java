package io.mitenix.britero.displays.common;

import cotton.framework.displays.ClientProvider;
import cotton.framework.displays.Display;
import cotton.framework.displays.DisplayRepository;
import cotton.framework.displays.MessageCarrier;

/**
 * A list shown page by page: refresh sends the item count and the current page, and page(n) sends
 * page n (from 0) of PageSize items.
 */
public abstract class PageDisplay extends Display {
	protected static final int PageSize = 20;
	/**
	 * Current page index, from 0.
	 */
	private int page = 0;

	public PageDisplay(MessageCarrier carrier, DisplayRepository repository, ClientProvider clientProvider) {
		super(carrier, repository, clientProvider);
	}

	public abstract long countItems();

	protected abstract void sendItems(int start, int limit);

	@Override
	public void refresh() {
		super.refresh();
		// Example: with 45 items on page 5, 5 * 20 = 100 >= 45, so the page becomes (45 - 1) / 20
		// = 2, the last page, holding items 40 to 44.
		long count = countItems();
		// A list that shrank (a filter, a search) keeps its current page only while it exists.
		if ((long) page * PageSize >= count) page = count == 0 ? 0 : (int) ((count - 1) / PageSize);
		carryWithId("count", count);
		sendItems(page * PageSize, PageSize);
	}

	public void page(int page) {
		// Negative pages become 0. A page past the end is sent as asked, and only the next refresh
		// pulls it back.
		this.page = Math.max(page, 0);
		sendItems(this.page * PageSize, PageSize);
	}
}
