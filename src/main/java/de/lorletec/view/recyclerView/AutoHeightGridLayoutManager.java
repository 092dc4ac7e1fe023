/*
 * A GridLayoutManager that sizes each row to an equal share of the list's inner height instead of
 * scrolling. It sets the height on each child's layout params as the params are checked.
 */
package de.lorletec.view.recyclerView;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Grid whose rows share the height of the list equally. */
public class AutoHeightGridLayoutManager extends GridLayoutManager {

    public AutoHeightGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        // This rounds up so a partly filled row still counts; for example, 7 items in 3 spans give
        // 3 rows, and 900 px with no padding gives each cell 300 px. When there are no items or no
        // height yet, the params are left alone, and true keeps them.
        int rows = (getItemCount() + getSpanCount() - 1) / getSpanCount();
        if (rows > 0 && getHeight() > 0) {
            lp.height = (getHeight() - getPaddingTop() - getPaddingBottom()) / rows;
        }
        return true;
    }

    @Override
    public boolean canScrollVertically() {
        // The rows are sized to fit, so there is nothing to scroll.
        return false;
    }
}
