/*
 * A cursor over a list already loaded in an adapter, with the job that loads further pages. The
 * list, total and hasMore flag are copied from the adapter when the object is built.
 */
package app.request;

import de.lorletec.core.jobs.ApiJob;
import de.lorletec.core.jobs.profile.SearchProfilesJob;

import recycler.FieldViewAdapter;

import java.util.List;

public class PagedList<T> {
	public ApiJob job;
	public int position;
	public int pageSize;
	public boolean hasMore;
	public int total;
	public List<T> items;
	public boolean loading;

	public PagedList(FieldViewAdapter listData, ApiJob job, int start) {
		this(listData, job, start, SearchProfilesJob.PAGE_SIZE);
	}

	public PagedList(FieldViewAdapter listData, ApiJob job, int start, int pageSize) {
		this.items = listData.getItems();
		this.job = job;
		this.position = start;
		this.pageSize = pageSize;
		this.total = listData.total;
		this.hasMore = listData.hasMore;
	}

	public T current() {
		// A null list or a position out of range gives null rather than an exception.
		if (items == null || position < 0 || items.size() <= position) {
			return null;
		}
		return items.get(position);
	}

	public T next() {
		// Can move one step past the last item: with size 3 and position 2, next gives position 3
		// and returns null, and further calls stay at 3.
		if (position < items.size()) {
			position++;
		}
		return current();
	}

	public T previous() {
		if (position > 0) {
			position--;
		}
		return current();
	}

	public boolean hasNext() {
		// Is false at the last item, where next would return null.
		return position < items.size() - 1;
	}

	public boolean hasPrevious() {
		return position > 0;
	}

	// True when the next page should be requested: within 10 items of the end.
	public boolean shouldPrefetch() {
		// With 12 items at position 5, 5 + 10 = 15 > 12, so it prefetches unless a load is running
		// or no more pages exist.
		return !loading && hasMore && (position + 10) > items.size();
	}
}
