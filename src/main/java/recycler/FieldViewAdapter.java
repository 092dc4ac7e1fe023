package recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Binds a RecyclerView to a list adapter: sets a layout manager when the list has none, wires
 * item clicks and keeps paging numbers (total, hasMore) for the list.
 */
public class FieldViewAdapter<T, VH extends RecyclerView.ViewHolder> {

    /** Click on a row: the item, its position, the clicked view and the row's holder. */
    public interface OnItemClickListener<T> {
        void onItemClick(T item, int position, View view, RecyclerView.ViewHolder holder);
    }

    /** Same callback under the name some lists use. */
    public interface ItemClickListener<T> extends OnItemClickListener<T> {
    }

    public RecyclerView recyclerView;
    /** The layout manager set by the list's owner (a list that moves to another RecyclerView needs a new one). */
    public RecyclerView.LayoutManager layoutManager;
    public final BaseItemAdapter<T, VH> adapter;
    public RecyclerView.LayoutManager mLayoutManager;
    /** Number of items the source holds in all (for paging). */
    public int total;
    /** Whether the source has more pages than loaded. */
    public boolean hasMore;
    private final boolean paged;
    private boolean selectable;
    private boolean scrollable = true;

    public FieldViewAdapter(RecyclerView recyclerView, BaseItemAdapter<T, VH> adapter) {
        this(recyclerView, adapter, false);
    }

    public FieldViewAdapter(RecyclerView recyclerView, BaseItemAdapter<T, VH> adapter, boolean paged) {
        this(recyclerView, adapter, paged, false);
    }

    public FieldViewAdapter(RecyclerView recyclerView, BaseItemAdapter<T, VH> adapter, boolean paged, boolean selectable) {
        this(recyclerView, adapter, paged, selectable, null);
    }

    /**
     * @param paged      the list loads page after page (reload starts again at the first page)
     * @param selectable a click on a row changes its item (the changed listener hears it)
     */
    public FieldViewAdapter(RecyclerView recyclerView, BaseItemAdapter<T, VH> adapter, boolean paged, boolean selectable,
                            RecyclerView.LayoutManager layoutManager) {
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        this.paged = paged;
        this.selectable = selectable;
        adapter.selectable = selectable;
        if (layoutManager != null) {
            recyclerView.setLayoutManager(layoutManager);
        } else if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        }
        this.mLayoutManager = recyclerView.getLayoutManager();
        this.layoutManager = mLayoutManager; // Kotlin callers read `layoutManager` (EndlessScroller.getLayoutManager) as this field
        adapter.recyclerView = recyclerView;
        recyclerView.setAdapter(adapter);
    }

    // ---- listeners

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        adapter.setItemClickListener(listener);
    }

    /** The row the user picks (taps); same as {@link #setOnItemClickListener}. */
    public void setOnSelectionChangeListener(OnItemClickListener<T> listener) {
        setOnItemClickListener(listener);
    }

    public void setOnItemClick(OnItemClickListener<T> listener) {
        setOnItemClickListener(listener);
    }

    public void setItemClickListener(OnItemClickListener<T> listener) {
        setOnItemClickListener(listener);
    }

    /** For selectable lists: hears every row whose item the user changes by tapping it. */
    public void setOnItemChangedListener(OnItemClickListener<T> listener) {
        setOnItemClickListener(listener);
    }

    public boolean isSelectable() {
        return selectable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
        adapter.selectable = selectable;
    }

    // ---- paging

    /** Asks for the next page when the list is scrolled to its end. */
    public interface OnLoadMoreListener {
        void onLoadMore(int page);
    }

    private int loadedPage;
    private boolean pageLoading;

    public void setOnLoadMoreListener(final OnLoadMoreListener listener) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                boolean horizontal = rv.getLayoutManager() instanceof LinearLayoutManager
                        && ((LinearLayoutManager) rv.getLayoutManager()).getOrientation() == RecyclerView.HORIZONTAL;
                if (listener == null || pageLoading || !hasMore
                        || (horizontal ? rv.canScrollHorizontally(1) : rv.canScrollVertically(1))) return;
                pageLoading = true;
                listener.onLoadMore(loadedPage + 1);
            }
        });
    }

    /** True for the first page, and for the next page while the source has more. */
    public boolean shouldLoad(int page) {
        return page <= 1 || (hasMore && page == loadedPage + 1);
    }

    /** Shows a loaded page: the first replaces the items, later ones are appended. */
    public void setPage(List<T> items, int page, int pageSize) {
        if (page <= 1) {
            adapter.setItems(items == null ? new ArrayList<>() : new ArrayList<>(items));
        } else {
            adapter.addItems(items, false);
        }
        loadedPage = page;
        hasMore = items != null && items.size() >= pageSize;
        pageLoading = false;
    }

    /** setOnLoadMoreListener under the name some lists use; the list loads page after page. */
    public void setOnLoadMore(OnLoadMoreListener listener) {
        hasMore = true;
        setOnLoadMoreListener(listener);
    }

    /** setPage under the name some lists use. */
    public void setData(List<T> items, Integer page, int pageSize) {
        setPage(items, page == null ? 1 : page, pageSize);
    }

    /** Whether a page is being loaded (no further page is asked for meanwhile). */
    public void setLoadingMore(boolean loading) {
        pageLoading = loading;
    }

    /** Appends the next page. */
    public void addItems(List<T> more) {
        adapter.addItems(more, false);
        loadedPage++;
    }

    /** Empties the list for loading it again from the first page. */
    public void reset() {
        clear();
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        mLayoutManager = manager;
        layoutManager = manager;
        recyclerView.setLayoutManager(manager);
    }

    public void clear() {
        adapter.clearItems();
        loadedPage = 0;
        hasMore = paged;
        pageLoading = false;
    }

    // ---- items

    public List<T> getItems() {
        return adapter.getItems();
    }

    public void setItems(List<T> items) {
        adapter.setItems(items);
    }

    public boolean isEmpty() {
        return adapter.isItemsEmpty();
    }

    public int size() {
        return adapter.getItems().size();
    }

    /** Starts the list again from the first page: the paging numbers go; the items stay until page 1 replaces them. */
    public void reload(int pageSize) {
        loadedPage = 0;
        pageLoading = false;
        hasMore = paged;
        total = 0;
        adapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(0);
    }

    public void scrollToPosition(int position) {
        recyclerView.scrollToPosition(position);
    }

    /** Rows repeat without end in both directions. */
    public void setCircular(boolean circular) {
        adapter.circular = circular;
        adapter.notifyDataSetChanged();
        if (circular && !adapter.isItemsEmpty()) {
            int middle = Integer.MAX_VALUE / 2;
            recyclerView.scrollToPosition(middle - middle % adapter.getItems().size());
        }
    }

    public boolean isNestedScrolling() {
        return recyclerView.isNestedScrollingEnabled();
    }

    public void setNestedScrolling(boolean enabled) {
        recyclerView.setNestedScrollingEnabled(enabled);
    }

    public boolean isScrollable() {
        return scrollable;
    }

    private androidx.recyclerview.widget.SnapHelper snapHelper;

    /** Scrolling comes to rest with one row aligned, like pages (true), or anywhere (false). */
    public void setSnapEnabled(boolean enabled) {
        if (enabled && snapHelper == null) {
            snapHelper = new androidx.recyclerview.widget.PagerSnapHelper();
            snapHelper.attachToRecyclerView(recyclerView);
        } else if (!enabled && snapHelper != null) {
            snapHelper.attachToRecyclerView(null);
            snapHelper = null;
        }
    }

    /** Lays the rows out side by side (true) or below each other (false). */
    public void setHorizontal(boolean horizontal) {
        if (mLayoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) mLayoutManager).setOrientation(horizontal ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL);
        }
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
        recyclerView.setNestedScrollingEnabled(scrollable);
        recyclerView.setOverScrollMode(scrollable ? View.OVER_SCROLL_IF_CONTENT_SCROLLS : View.OVER_SCROLL_NEVER);
    }

    // ------------------------------------------------------------------------------------------

    /**
     * List adapter for one item type. Rows are inflated from the layout, and the holder is made
     * from the holder class the subclass names (its (View) constructor; for inner classes the
     * adapter is passed first), unless the subclass creates holders itself.
     */
    public abstract static class BaseItemAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

        protected int layoutRes;
        protected List<T> items = new ArrayList<>();
        protected OnItemClickListener<T> itemClickListener;
        /** The item click listener under the name some adapters read it. */
        protected OnItemClickListener<T> clickListener;
        RecyclerView recyclerView;
        boolean circular;
        /** Whether the list shows its header row (adapters that have one read it). */
        public boolean showHeader;
        /** Whether a tap marks a row as selected (adapters that show selection read it). */
        public boolean selectable;

        public BaseItemAdapter(int layoutRes) {
            this.layoutRes = layoutRes;
        }

        /** The row layout (set by the list that shows this adapter). */
        public void setItemLayout(int layoutRes) {
            this.layoutRes = layoutRes;
        }

        // ---- items

        /** The item the holder shows, null while it has no position. */
        protected T itemOf(RecyclerView.ViewHolder holder) {
            int position = holder.getBindingAdapterPosition();
            return position >= 0 && position < items.size() ? items.get(position) : null;
        }

        public void removeAt(int position) {
            ensureMutable();
            items.remove(position);
            notifyItemRemoved(position);
        }

        public List<T> getItems() {
            return items;
        }

        public void setItems(List<T> items) {
            this.items = items == null ? new ArrayList<>() : items;
            notifyDataSetChanged();
        }

        /** Number of data items (rows a subclass adds are not counted). */
        public int dataCount() {
            return items == null ? 0 : items.size();
        }

        /** Sets the items; the list is redrawn only when notify is set. */
        public void setItems(List<T> items, boolean notify) {
            this.items = items == null ? new ArrayList<>() : items;
            if (notify) {
                notifyDataSetChanged();
            }
        }

        public List<T> getMItems() {
            return items;
        }

        public void setMItems(List<T> items) {
            this.items = items;
        }

        public void addItem(T item) {
            ensureMutable();
            items.add(item);
            notifyItemInserted(items.size() - 1);
        }

        public void addItem(int position, T item) {
            ensureMutable();
            items.add(position, item);
            notifyItemInserted(position);
        }

        /** Appends the items; with sort they are ordered (natural order of Comparable items). */
        @SuppressWarnings({"unchecked", "rawtypes"})
        public void addItems(List<T> more, boolean sort) {
            if (more == null) return;
            ensureMutable();
            items.addAll(more);
            if (sort) Collections.sort((List) items);
            notifyDataSetChanged();
        }

        public T removeItemAt(int position) {
            ensureMutable();
            T item = items.remove(position);
            notifyItemRemoved(position);
            return item;
        }

        /** False while the rows must not react to taps (e.g. while a pick is being saved). */
        protected boolean enabled = true;

        public void setClickable(boolean clickable) {
            enabled = clickable;
            notifyDataSetChanged();
        }

        private final java.util.Set<Long> markedIds = new java.util.HashSet<>();

        /** Marks or unmarks the row of an item id; subclasses show marked rows differently. */
        public void markItem(long itemId, boolean marked) {
            if (marked) markedIds.add(itemId); else markedIds.remove(itemId);
            notifyDataSetChanged();
        }

        public boolean isMarked(long itemId) {
            return markedIds.contains(itemId);
        }

        public void clearItems() {
            ensureMutable();
            items.clear();
            notifyDataSetChanged();
        }

        public boolean isEmpty() {
            return isItemsEmpty();
        }

        public boolean isItemsEmpty() {
            return items == null || items.isEmpty();
        }

        public T getItem(int position) {
            if (items == null || items.isEmpty()) return null;
            if (circular) position = position % items.size();
            return position >= 0 && position < items.size() ? items.get(position) : null;
        }

        /** The item of a position; the holder is not needed for it. */
        public T getItemAt(RecyclerView.ViewHolder holder, int position) {
            return getItem(position);
        }

        /** The item the holder shows, null while it has no position. */
        public T getItem(RecyclerView.ViewHolder holder) {
            return itemOf(holder);
        }

        /** The item at the position of the holder's list (null outside the list). */
        public T getItem(RecyclerView.ViewHolder holder, int position) {
            return position >= 0 && position < dataCount() ? getItem(position) : null;
        }

        /** The listener of taps on the rows, set through FieldViewAdapter.setOnItemClickListener. */
        public OnItemClickListener<T> getClickCallback() {
            return itemClickListener;
        }

        /** The item shown by the holder (null when it shows none). */
        public T getItemAt(RecyclerView.ViewHolder holder) {
            int position = holder.getBindingAdapterPosition();
            return position >= 0 && position < dataCount() ? getItem(position) : null;
        }

        public T getHolderItem(VH holder) {
            return getItem(holder.getBindingAdapterPosition());
        }

        public T getHolderItemAt(VH holder, int position) {
            return getItem(position);
        }

        private void ensureMutable() {
            if (!(items instanceof ArrayList)) items = new ArrayList<>(items == null ? Collections.emptyList() : items);
        }

        @Override
        public int getItemCount() {
            if (items == null || items.isEmpty()) return 0;
            return circular ? Integer.MAX_VALUE : items.size();
        }

        public void scrollToPosition(int position) {
            if (recyclerView != null) recyclerView.scrollToPosition(position);
        }

        // ---- clicks

        public void setItemClickListener(OnItemClickListener<T> listener) {
            this.itemClickListener = listener;
            this.clickListener = listener;
        }

        public OnItemClickListener<T> getListener() {
            return itemClickListener;
        }

        public OnItemClickListener<T> getClickListener() {
            return itemClickListener;
        }

        /** Click handler for a row: tells the listener about the row's item. */
        public View.OnClickListener clickListenerFor(final RecyclerView.ViewHolder holder) {
            return v -> {
                int position = holder.getBindingAdapterPosition();
                if (position == RecyclerView.NO_POSITION || itemClickListener == null) return;
                itemClickListener.onItemClick(getItem(position), position, v, holder);
            };
        }

        /** Makes the whole row clickable for the item click listener. */
        public void attachHolder(RecyclerView.ViewHolder holder) {
            holder.itemView.setOnClickListener(clickListenerFor(holder));
        }

        public void registerHolder(RecyclerView.ViewHolder holder) {
            attachHolder(holder);
        }

        public void registerViewHolder(RecyclerView.ViewHolder holder) {
            attachHolder(holder);
        }

        public void initHolder(RecyclerView.ViewHolder holder) {
            attachHolder(holder);
        }

        // ---- holders

        /** Row layout of a view type; the layout of the constructor unless overridden. */
        public int getItemLayout(int viewType) {
            return getLayoutResource(viewType);
        }

        /** Row layout of a view type under the name some adapters override. */
        protected int getLayoutResource(int viewType) {
            return layoutRes;
        }

        /** The item the holder shows, null while it has no position. */
        /** The item a view holder shows (the profile feed's name). */
        protected T itemFor(RecyclerView.ViewHolder holder) {
            return getItemForHolder(holder);
        }

        /** The items a list starts with. */
        public void setInitialItems(List<T> items, boolean notify) {
            if (items != null) setItems(items, notify);
        }

        /** Appends a further page. */
        public void appendItems(List<T> more) {
            if (more != null) addItems(more, false);
        }

        protected T getItemForHolder(RecyclerView.ViewHolder holder) {
            return itemOf(holder);
        }

        @Override
        public VH onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(getItemLayout(viewType), parent, false);
            return onCreateViewHolder(view, viewType);
        }

        /** Makes the holder of an inflated row (adapters that build their holder themselves override it). */
        public VH onCreateViewHolder(View view, int viewType) {
            return createViewHolder(view, viewType);
        }

        /** Makes the holder class named as the adapter's second type argument. */
        @SuppressWarnings("unchecked")
        public VH createViewHolder(View view, int viewType) {
            Class<?> holderClass = holderClass();
            if (holderClass == null) return (VH) new BaseViewHolder(view);
            try {
                boolean inner = holderClass.getEnclosingClass() != null && !Modifier.isStatic(holderClass.getModifiers());
                if (inner) {
                    for (Constructor<?> c : holderClass.getDeclaredConstructors()) {
                        Class<?>[] p = c.getParameterTypes();
                        if (p.length == 2 && p[0].isInstance(this) && p[1].isAssignableFrom(View.class)) {
                            c.setAccessible(true);
                            return (VH) c.newInstance(this, view);
                        }
                    }
                }
                Constructor<?> c = holderClass.getDeclaredConstructor(View.class);
                c.setAccessible(true);
                return (VH) c.newInstance(view);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create " + holderClass, e);
            }
        }

        private Class<?> holderClass() {
            for (Class<?> c = getClass(); c != null && c != BaseItemAdapter.class; c = c.getSuperclass()) {
                Type t = c.getGenericSuperclass();
                if (t instanceof ParameterizedType) {
                    ParameterizedType pt = (ParameterizedType) t;
                    if (pt.getRawType() == BaseItemAdapter.class) {
                        Type h = pt.getActualTypeArguments()[1];
                        if (h instanceof ParameterizedType) h = ((ParameterizedType) h).getRawType();
                        if (h instanceof Class && RecyclerView.ViewHolder.class.isAssignableFrom((Class<?>) h)
                                && !Modifier.isAbstract(((Class<?>) h).getModifiers())
                                && h != BaseViewHolder.class && h != BaseItemViewHolder.class) {
                            return (Class<?>) h;
                        }
                        return null;
                    }
                }
            }
            return null;
        }

        // ---- binding

        @Override
        public void onBindViewHolder(VH holder, int position) {
            onBindItem(holder, position, getItem(position));
        }

        public void onBindItem(VH holder, int position, T item) {
            bindItem(holder, position, item);
        }

        public void bindItem(VH holder, int position, T item) {
            onBindViewHolder(holder, position, item);
        }

        /** Binds the item to its row (adapters that bind their rows themselves override it). */
        public void onBindViewHolder(VH holder, int position, T item) {
            bindViewHolder(holder, position, item);
        }

        /** Hands the item to a BaseItemViewHolder. */
        @SuppressWarnings("unchecked")
        public void bindViewHolder(VH holder, int position, T item) {
            if (holder instanceof BaseItemViewHolder) {
                ((BaseItemViewHolder<T>) holder).bind(item, position);
            }
        }
    }

    /** Row holder. */
    /** Runs once a list has scrolled to an item, while the activity is still there. */
    public static class ItemUpdater implements Runnable {
        private final android.app.Activity activity;

        public ItemUpdater(android.app.Activity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            if (activity != null && !activity.isFinishing()) onUpdate();
        }

        protected void onUpdate() {
        }
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        /** Inflates the row layout into the parent. */
        public BaseViewHolder(ViewGroup parent, int layoutRes) {
            this(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
        }
    }

    /** Row holder for one item type. */
    public static class BaseItemViewHolder<T> extends BaseViewHolder {

        public BaseItemViewHolder(View itemView) {
            super(itemView);
        }

        public BaseItemViewHolder(ViewGroup parent, int layoutRes) {
            super(parent, layoutRes);
        }

        public void bind(T item, int position) {
            bind(item);
        }

        public void bind(T item) {
            onBind(item);
        }

        public void onBind(T item) {
        }
    }
}
