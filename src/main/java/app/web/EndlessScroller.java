package app.web;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.request.BaseRequest;
import recycler.FieldViewAdapter;

/**
 * A paged list: shows page after page of items in a RecyclerView and asks its listener for the
 * next page when the list is scrolled near its end (within the given number of rows).
 */
public class EndlessScroller<T, VH extends RecyclerView.ViewHolder> extends FieldViewAdapter<T, VH> {

    /** The last page shown (0 before the first). */
    public int page;
    /** The same number, under the name the feed reads. */
    public int currentPage;
    /** Whether scrolling to the end asks for the next page. */
    public boolean loadMoreEnabled = true;
    /** The list adapter (the rows). */
    public final BaseItemAdapter<T, VH> source;

    private boolean loading;
    private int threshold = 1;
    private OnLoadMoreListener loadMoreListener;
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            checkLoadMore();
        }
    };
    private boolean attached;

    public EndlessScroller(RecyclerView recyclerView, BaseItemAdapter<T, VH> adapter) {
        this(recyclerView, adapter, false);
    }

    public EndlessScroller(RecyclerView recyclerView, BaseItemAdapter<T, VH> adapter, boolean paged) {
        this(recyclerView, adapter, paged, false);
    }

    public EndlessScroller(RecyclerView recyclerView, BaseItemAdapter<T, VH> adapter, boolean paged, boolean selectable) {
        this(recyclerView, adapter, paged, selectable, null);
    }

    public EndlessScroller(RecyclerView recyclerView, BaseItemAdapter<T, VH> adapter, boolean paged, boolean selectable,
                           RecyclerView.LayoutManager layoutManager) {
        super(recyclerView, adapter, paged, selectable, layoutManager);
        this.source = adapter;
        attachLoadMore();
    }

    // ---- paging

    private void checkLoadMore() {
        if (loadMoreListener == null || !loadMoreEnabled || loading || !hasMore) return;
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm == null) return;
        int last = lm.getChildCount() == 0 ? -1 : lm.getPosition(lm.getChildAt(lm.getChildCount() - 1));
        if (last >= source.getItemCount() - threshold) {
            loading = true;
            loadMoreListener.onLoadMore(page + 1);
        }
    }

    /** Asks for the next page when the last [threshold] rows come into view. */
    public void setOnLoadMoreListener(int threshold, OnLoadMoreListener listener) {
        this.threshold = Math.max(threshold, 1);
        this.loadMoreListener = listener;
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        setOnLoadMoreListener(1, listener);
    }

    public void enableLoadMore(int threshold, OnLoadMoreListener listener) {
        loadMoreEnabled = true;
        setOnLoadMoreListener(threshold, listener);
    }

    public void setOnLoadMore(int threshold, OnLoadMoreListener listener) {
        setOnLoadMoreListener(threshold, listener);
    }

    public void setLoadMoreListener(int threshold, OnLoadMoreListener listener) {
        setOnLoadMoreListener(threshold, listener);
    }

    public void setLoadListener(int threshold, OnLoadMoreListener listener) {
        setOnLoadMoreListener(threshold, listener);
    }

    public void setPrefetchListener(int threshold, OnLoadMoreListener listener) {
        setOnLoadMoreListener(threshold, listener);
    }

    public void setPageListener(int threshold, OnLoadMoreListener listener) {
        setOnLoadMoreListener(threshold, listener);
    }

    /**
     * True for the first page, and for the next page while more pages exist and it is not loading
     * yet. A page that may be loaded becomes currentPage (the page the list asks for); a next page
     * loads until it is shown.
     */
    public boolean canLoad(int page) {
        boolean can = page <= 1 || (loadMoreEnabled && hasMore && page == this.page + 1 && !(loading && page == currentPage));
        if (can) {
            currentPage = Math.max(page, 1);
            if (page > 1) loading = true;
        }
        return can;
    }

    public boolean canLoadPage(int page) {
        return canLoad(page);
    }

    @Override
    public boolean shouldLoad(int page) {
        return canLoad(page);
    }

    public boolean hasMorePages(Object type) {
        return hasMore;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isLoadingEnabled() {
        return loadMoreEnabled;
    }

    public void setLoadingEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    /** A page request ended (or started again) without items to show. */
    public void setLoadingVisible(boolean visible) {
        loading = visible;
    }

    public void setInitialPage(int initialPage) {
        page = currentPage = Math.max(initialPage - 1, 0);
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void start() {
        enable();
    }

    public void enable() {
        loadMoreEnabled = true;
        attachLoadMore();
    }

    public void attachLoadMore() {
        if (!attached) {
            recyclerView.addOnScrollListener(scrollListener);
            attached = true;
        }
    }

    public void detachLoadMore() {
        recyclerView.removeOnScrollListener(scrollListener);
        attached = false;
    }

    public void reset() {
        clear();
        page = currentPage = 0;
        loading = false;
    }

    public void refresh() {
        source.notifyDataSetChanged();
    }

    // ---- showing pages

    /**
     * Shows a loaded page: page 1 replaces the items, later pages are appended. A page as long as
     * pageSize (or any non-empty page when pageSize is 0) means more pages may follow.
     */
    public void addPage(List<T> items, Integer page, int pageSize) {
        int p = page == null ? 1 : page;
        if (p <= 1) {
            source.setItems(items == null ? new ArrayList<>() : new ArrayList<>(items));
        } else if (items != null) {
            source.addItems(items, false);
        }
        this.page = currentPage = p;
        hasMore = items != null && !items.isEmpty() && items.size() >= pageSize;
        loading = false;
    }

    public void addItems(List<T> items, Integer page, int pageSize) {
        addPage(items, page, pageSize);
    }

    /** Shows the page a result event answers (its page number; any non-empty page may have more). */
    public void addItems(List<T> items, app.request.BaseRequest<?> event) {
        addPage(items, event == null ? null : event.page, 1);
        setLoadingVisible(false);
    }

    /** Shows the page that starts at item offset. */
    public void setItems(List<T> items, int offset, int pageSize) {
        addPage(items, pageSize <= 0 ? 1 : offset / pageSize + 1, pageSize);
    }

    public void append(List<T> items, Integer page, int pageSize) {
        addPage(items, page, pageSize);
    }

    @Override
    public void setPage(List<T> items, int page, int pageSize) {
        addPage(items, page, pageSize);
    }

    /** Shows the page and the section holding the list only when it has items. */
    public void onLoaded(List<T> items, Integer page, int pageSize, View section) {
        addPage(items, page, pageSize);
        if (section != null) {
            section.setVisibility(source.getItemCount() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    public void showItems(List<T> items, View list, Integer page, int pageSize) {
        addPage(items, page, pageSize);
    }

    public void setData(BaseRequest<? extends List<T>> event, int pageSize) {
        addPage(event.data, event.page, pageSize);
    }

    public void setData(List<T> items, int pageSize) {
        addPage(items, 1, pageSize);
    }

    public void onDataLoaded(List<T> items, Object event) {
        addPage(items, pageOf(event), items == null ? 0 : items.size());
    }

    public void addItems(List<T> items, Object event) {
        addPage(items, pageOf(event), items == null ? 0 : items.size());
    }

    /** Shows the page of a result event, unless it belongs to another request id. */
    @SuppressWarnings("unchecked")
    public void addPageFromEvent(BaseRequest<? extends List<T>> event, String eventId, String requestId, int pageSize) {
        if (requestId != null && event.requestId != null && !requestId.equals(event.requestId)) return;
        if (eventId != null && event.eventId != null && !eventId.equals(event.eventId)) return;
        addPage(event.data, event.page, pageSize);
    }

    /** Shows the page the list asked for last (currentPage); more pages follow while fewer than total items show. */
    public void onPageLoaded(List<T> items, int total, int pageSize) {
        addPage(items, currentPage, pageSize);
        this.total = total;
        hasMore = source.getItemCount() < total;
    }

    public void appendItems(List<T> items) {
        if (items != null) source.addItems(items, false);
        loading = false;
    }

    public void updateItems(List<T> items) {
        source.setItems(items == null ? new ArrayList<>() : new ArrayList<>(items));
    }

    public void addItem(T item, boolean atTop) {
        if (atTop) {
            source.addItem(0, item);
        } else {
            source.addItem(item);
        }
    }

    public void notifyItemUpdated(T item) {
        int position = source.getItems().indexOf(item);
        // a header row comes before the items
        if (position >= 0) source.notifyItemChanged(position + source.getItemCount() - source.dataCount());
    }

    public void scrollToItem(int position, ItemUpdater updater) {
        recyclerView.scrollToPosition(position);
        recyclerView.post(updater);
    }

    public void setShowHeader(boolean show) {
        source.showHeader = show;
        source.notifyDataSetChanged();
    }

    public void setSelectable(boolean selectable) {
        source.selectable = selectable;
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return recyclerView.getLayoutManager();
    }

    private static Integer pageOf(Object event) {
        return event instanceof BaseRequest ? ((BaseRequest<?>) event).page : null;
    }
}
