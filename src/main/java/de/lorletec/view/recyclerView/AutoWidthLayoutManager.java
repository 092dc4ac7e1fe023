/*
 * A horizontal LinearLayoutManager that gives every item an equal share of the inner width and
 * never scrolls. It sets each width while checking the child's layout params.
 */
package de.lorletec.view.recyclerView;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Horizontal row in which the items share the width equally. */
public class AutoWidthLayoutManager extends LinearLayoutManager {

    public AutoWidthLayoutManager(Context context) {
        super(context, HORIZONTAL, false);
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        int count = getItemCount();
        if (count > 0 && getWidth() > 0) {
            // For example, 4 items in 1000 px with 20 px padding on each side get 240 px each.
            // Integer division drops the remainder pixels. With no items or zero width, nothing is
            // changed.
            lp.width = (getWidth() - getPaddingLeft() - getPaddingRight()) / count;
        }
        return true;
    }

    @Override
    public boolean canScrollHorizontally() {
        return false;
    }
}
