/*
 * Widens the layout area of a linear RecyclerView layout before and after the visible items so
 * that more off-screen items are laid out in advance. The amount is the prefetch count times the
 * item size; both are set through setters after construction and apply when the layout next asks
 * for extra space.
 */
package de.lorletec.common.views.recyclerView;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PrefetchLayoutManager extends LinearLayoutManager {

    /**
     * Number of extra items to lay out on each side; zero or less turns the extra space off.
     */
    private int prefetchCount;
    private int prefetchItemSize;

    public PrefetchLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);

    }

    @Override
    protected void calculateExtraLayoutSpace(RecyclerView.State state, int[] extraLayoutSpace) {
        super.calculateExtraLayoutSpace(state, extraLayoutSpace);
        if (prefetchCount > 0) {
            extraLayoutSpace[0] = extraLayoutSpace[0] + this.prefetchItemSize * this.prefetchCount;
            extraLayoutSpace[1] += this.prefetchItemSize * this.prefetchCount;
        }
    }

    public void setPrefetchCount(int prefetchCount) {
        this.prefetchCount = prefetchCount;
    }

    public void setPrefetchItemSize(int itemSize) {
        this.prefetchItemSize = itemSize;
    }

    public PrefetchLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
