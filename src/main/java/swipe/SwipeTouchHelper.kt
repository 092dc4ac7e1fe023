/*
 * Handles swipes on a list: only rows whose holder is a SwipeableItem reporting isSwipeable() can
 * be swiped, and only their swipeView moves. The threshold passed in is written into the callback,
 * which returns it as the swipe threshold. refresh() detaches from the list recorded by
 * attachToRecyclerView and attaches again.
 */
package swipe

import android.graphics.Canvas
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Swipes the rows that are [SwipeableItem]s and swipeable; a row counts as swiped once it moved by
 * [threshold] of its width.
 */
class SwipeTouchHelper(threshold: Float, private val callback: SimpleCallback) : ItemTouchHelper(callback) {

    private var recyclerView: RecyclerView? = null

    init {
        callback.threshold = threshold
    }

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        this.recyclerView = recyclerView
        super.attachToRecyclerView(recyclerView)
    }

    /**
     * Attaches again after the list changed, so no row keeps a finished swipe.
     */
    fun refresh() {
        // Calls super directly so the recorded list is kept. Before any attach, this does nothing.
        val rv = recyclerView ?: return
        super.attachToRecyclerView(null)
        super.attachToRecyclerView(rv)
    }

    abstract class SimpleCallback(dragDirs: Int, swipeDirs: Int) : ItemTouchHelper.SimpleCallback(dragDirs, swipeDirs) {

        internal var threshold = 0.5f

        /**
         * Dragging rows to reorder them is never accepted.
         */
        override fun onMove(recyclerView: RecyclerView, viewHolder: SwipeViewHolder, target: SwipeViewHolder): Boolean = false

        override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: SwipeViewHolder): Int {
            // A holder that is not a SwipeableItem, or reports itself not swipeable, gets no swipe
            // direction and cannot be swiped.
            val item = viewHolder as? SwipeableItem ?: return 0
            return if (item.isSwipeable()) super.getSwipeDirs(recyclerView, viewHolder) else 0
        }

        override fun getSwipeThreshold(viewHolder: SwipeViewHolder): Float = threshold

        override fun onChildDraw(c: Canvas, recyclerView: RecyclerView, viewHolder: SwipeViewHolder, dX: Float, dY: Float,
                                 actionState: Int, isCurrentlyActive: Boolean) {
            val item = viewHolder as? SwipeableItem
            if (item == null) {
                super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
                return
            }
            // Only the swipe view is translated, so the rest of the row stays in place while it
            // slides.
            getDefaultUIUtil().onDraw(c, recyclerView, item.swipeView(), dX, dY, actionState, isCurrentlyActive)
        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: SwipeViewHolder) {
            val item = viewHolder as? SwipeableItem
            if (item == null) {
                super.clearView(recyclerView, viewHolder)
                return
            }
            // Resets the same swipe view that onChildDraw moved.
            getDefaultUIUtil().clearView(item.swipeView())
        }
    }
}
