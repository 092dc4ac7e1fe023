package de.lorletec.common.views.recyclerView;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import recycler.FieldViewAdapter;

/**
 * A list on a RecyclerView (see FieldViewAdapter) under the names the studio tabs use: pages are
 * loaded while the list is scrolled to its end.
 */
public class RecyclerWrapper<T, VH extends RecyclerView.ViewHolder> extends FieldViewAdapter<T, VH> {

    /** A tap on a row: the item, its position and the row's view. */
    public interface OnRecyclerItemClickListener<T> {
        void onItemClick(T item, int position, View view);
    }

    /** The list was scrolled to its end. */
    public interface OnScroll {
        void onLoadMore(int totalItemsCount);
    }

    /** A row holder that binds nothing itself (the adapter fills its view). */
    public static class RecyclerViewHolder extends FieldViewAdapter.BaseViewHolder {
        public RecyclerViewHolder(View itemView) {
            super(itemView);
        }
    }

    public RecyclerView.LayoutManager layoutManager;
    private int pageSize = 20;

    public RecyclerWrapper(RecyclerView view, FieldViewAdapter.BaseItemAdapter<T, VH> adapter, boolean paged, boolean selectable) {
        this(view, adapter, paged, selectable, null);
    }

    public RecyclerWrapper(RecyclerView view, FieldViewAdapter.BaseItemAdapter<T, VH> adapter, boolean paged, boolean selectable,
                           RecyclerView.LayoutManager layoutManager) {
        super(view, adapter, paged, selectable, layoutManager != null ? layoutManager
                : new LinearLayoutManager(view.getContext(), LinearLayoutManager.HORIZONTAL, false));
        this.layoutManager = view.getLayoutManager();
    }

    /** The rows are shown in layoutRes. */
    public RecyclerWrapper(RecyclerView view, int layoutRes, FieldViewAdapter.BaseItemAdapter<T, VH> adapter, boolean paged,
                           boolean selectable, RecyclerView.LayoutManager layoutManager) {
        this(view, adapter, paged, selectable, layoutManager);
        adapter.setItemLayout(layoutRes);
    }

    /** Shows the list (the rows are created anew). */
    public void init() {
        adapter.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnRecyclerItemClickListener<T> listener) {
        setOnItemClickListener((FieldViewAdapter.OnItemClickListener<T>) (item, position, view, holder) ->
                listener.onItemClick(item, position, view));
    }

    public void setOnScrollListener(OnScroll listener) {
        hasMore = true;
        setOnLoadMoreListener(page -> listener.onLoadMore(size()));
    }

    /** Pages of pageSize items are asked for while the list is scrolled to its end. */
    public void enablePaging(int pageSize, FieldViewAdapter.OnLoadMoreListener listener) {
        this.pageSize = pageSize;
        hasMore = true;
        setOnLoadMoreListener(listener);
    }

    public boolean canLoadPage(int page) {
        return shouldLoad(page);
    }

    public void onPageLoaded(List<T> items, Integer page) {
        setPage(items, page == null ? 1 : page, pageSize);
    }

    public void setLoading(boolean loading) {
        setLoadingMore(loading);
    }

    public int getItemCount() {
        return size();
    }

    @Override
    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        super.setLayoutManager(manager);
        layoutManager = manager;
    }
}
