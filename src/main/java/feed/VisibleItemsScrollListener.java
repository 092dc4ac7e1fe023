/*
 * Tracks which stream rows are on screen while a RecyclerView scrolls. A row is flagged fully
 * visible when more than 70% of it lies inside the visible band, and one selectable row is
 * selected according to the scroll direction. onInterceptTouchEvent records whether a finger is
 * dragging so that onScrolled can skip those callbacks. onScrolled rebuilds visibleHolders on
 * every pass, and the two select helpers walk that list. pause, reset, enableScrolling and
 * setReversed switch the state that onScrolled reads; after setReversed, dx, x coordinates and
 * widths count instead of the vertical ones.
 */
package feed;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import de.lorletec.ui.home.model.StreamItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Marks the stream items that are visible enough while the list scrolls and selects one of them.
 */
public class VisibleItemsScrollListener extends RecyclerView.OnScrollListener implements RecyclerView.OnItemTouchListener {
    public int screenHeight;
    public int screenWidth;
    /**
     * Screen coordinate where the RecyclerView starts along the scroll axis, read again on each
     * pass. The part of a row before it counts as hidden.
     */
    private int topOffset;
    /**
     * Far edge of the visible band: the full screen height, or the screen width once setReversed
     * runs. It is a screen size, not the list's own end.
     */
    private int visibleBound;

    /**
     * True while a drag move is under way with scrolling enabled; onScrolled ignores scroll
     * callbacks while it is set.
     */
    private boolean isTouchScrolling;

    /**
     * Reused buffers for getLocationOnScreen, so a scroll pass allocates no arrays.
     */
    private final int[] locationBuffer;
    private final int[] parentLocationBuffer;

    private boolean scrollingEnabled;
    private boolean paused;

    private boolean reversed;
    private final LinearLayoutManager layoutManager;

    /**
     * Rows tracked in the latest pass, in adapter order with the leading row first; the select
     * helpers rely on that order.
     */
    private final List<StreamAdapter.StreamViewHolder> visibleHolders;

    private final boolean hasHeader;
    private final boolean hasFooter;

    public VisibleItemsScrollListener(Activity activity, LinearLayoutManager layoutManager, boolean hasHeader, boolean hasFooter) {
        this.layoutManager = layoutManager;
        this.locationBuffer = new int[2];
        this.parentLocationBuffer = new int[2];
        this.hasHeader = hasHeader;
        this.hasFooter = hasFooter;

        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        screenHeight = metrics.heightPixels;
        screenWidth = metrics.widthPixels;

        // reversed is still false at this point, so the bound starts as the screen height.
        visibleBound = reversed ? screenWidth : screenHeight;

        visibleHolders = new ArrayList<>();
    }

    /**
     * Selects the first selectable row in adapter order and deselects every other tracked row.
     */
    private void selectTopItem() {
        boolean topFound = false;
        for (StreamAdapter.StreamViewHolder holder : visibleHolders) {
            if (!topFound && holder.isSelectable()) {
                topFound = true;

                holder.setSelected(true);
            } else {
                holder.setSelected(false);
            }
        }
    }

    /**
     * Mirror of selectTopItem that walks from the end, so the last selectable row wins.
     */
    private void selectBottomItem() {
        boolean bottomFound = false;
        for (int i = visibleHolders.size() - 1; i >= 0; i--) {
            StreamAdapter.StreamViewHolder holder = visibleHolders.get(i);
            if (!bottomFound && holder.isSelectable()) {
                bottomFound = true;
                holder.setSelected(true);
            } else {
                holder.setSelected(false);
            }
        }
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

    }

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        // Recomputed on each intercepted event, and any action other than a move clears it. Scroll
        // callbacks that arrive after the finger lifts are therefore processed. Returning false
        // leaves the touch with the list.
        isTouchScrolling = scrollingEnabled && e.getActionMasked() == MotionEvent.ACTION_MOVE;
        return false;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    /** Stops tracking the visible rows until reset. */
    public void pause() {
        paused = true;
    }

    /** Forgets the tracked rows and tracks again. */
    public void reset() {
        paused = false;
        visibleHolders.clear();
    }

    public void enableScrolling() {
        scrollingEnabled = true;
    }

    public void setReversed() {
        this.reversed = true;
        // the bound follows the horizontal scroll direction
        visibleBound = screenWidth;
    }

    @Override
    public void onScrolled(@NonNull final RecyclerView recyclerView, int dx, int dy) {
        if (layoutManager == null) {
            return;
        }

        if (isTouchScrolling || paused) {
            return;
        }

        if (recyclerView.getAdapter() == null) {
            return;
        }

        // Passes with no movement along the tracked axis are skipped, because the direction
        // decides the selection below.
        if (reversed && dx == 0) {
            return;
        }

        if (!reversed && dy == 0) {
            return;
        }

        // The adapter is known to be non-null here. The cast throws ClassCastException for any
        // adapter that is not a StreamAdapter.
        StreamAdapter adapter = (StreamAdapter) recyclerView.getAdapter();
        if (adapter == null) {
            return;
        }

        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();

        // Rebuilt from scratch on each pass, so rows that scrolled away drop out.
        visibleHolders.clear();

        int counter = 0;
        boolean top = true;
        for (int i = first; i <= last; i++) {
            // When hasHeader is set, position 0 is the header and is never tracked.
            if (hasHeader && i == 0) {
                continue;
            }
            StreamItem item = adapter.getItem(i);
            if (item == null || item.isComment || hasFooter && item.viewType == StreamItemViewType.TYPE_FOOTER) {
                continue;
            }
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
            if (holder instanceof StreamAdapter.StreamViewHolder) {
                StreamAdapter.StreamViewHolder streamHolder = (StreamAdapter.StreamViewHolder) holder;
                boolean onScreen = streamHolder.isAttached();
                if (!onScreen) {
                    continue;
                }

                streamHolder.getTargetView().getLocationOnScreen(locationBuffer);
                // height is the row's extent and visible its leading screen coordinate along the
                // scroll axis: width and x when reversed, height and y otherwise.
                int height = reversed ? streamHolder.getWidth() : streamHolder.getHeight();
                int visible = reversed ? locationBuffer[0] : locationBuffer[1];
                // topOffset is read once per pass, on the first tracked row.
                if (top) {
                    recyclerView.getLocationOnScreen(parentLocationBuffer);
                    topOffset = reversed ? parentLocationBuffer[0] : parentLocationBuffer[1];
                    top = false;
                }
                visibleHolders.add(streamHolder);

                if (visible <= visibleBound && visible + height >= topOffset) { // partly visible
                    boolean fullyVisible = true;
                    float visiblePercent;
                    // Worked example: with topOffset 200, a row at 100 with height 500 gives (100
                    // + 500 - 200) / 500 = 0.8, so it is fully visible. A row at 1600 with height
                    // 500 under a bound of 1920 gives (1920 - 1600) / 500 = 0.64, so it is not.
                    if (visible < topOffset) {
                        visiblePercent = (visible + height - topOffset) / (float) height;
                    } else {
                        if (visible + height <= visibleBound) {
                            visiblePercent = 1;
                        } else {
                            visiblePercent = (visibleBound - visible) / (float) height;
                        }
                    }
                    // Only strictly more than 70% counts, so exactly 0.7 stays not fully visible.
                    fullyVisible = visiblePercent > 0.7f;
                    streamHolder.setFullyVisible(fullyVisible);
                    // counter counts the selectable rows at least partly inside the band, not
                    // every tracked row.
                    if (streamHolder.isSelectable()) {
                        counter++;
                    }
                } else {
                    streamHolder.setFullyVisible(false);
                }
            }
        }

        // With two or more candidates, the direction decides. Moving forward (dx or dy above 0)
        // selects the last selectable tracked row, and moving back selects the first. Both helpers
        // walk all tracked rows, including those outside the band.
        if (counter > 1) {
            if (reversed) {
                if (dx > 0) {
                    selectBottomItem();
                } else {
                    selectTopItem();
                }
            } else {
                if (dy > 0) {
                    selectBottomItem();
                } else {
                    selectTopItem();
                }
            }
        } else {
            // With one candidate or none, each tracked row is selected exactly when it is
            // selectable.
            for (StreamAdapter.StreamViewHolder holder : visibleHolders) {
                holder.setSelected(holder.isSelectable());
            }
            // nothing selectable on screen
            if (counter == 0) {
                adapter.updateSelection();
            }
        }
    }
}
