/*
 * Shows one equal-width bar per story, white up to and including the current position and grey
 * after it. setStoriesCount rebuilds the bars and reapplies the stored position, so the two
 * setters may be called in either order.
 */
package routines.dialog

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/**
 * A row of equal segments, one per story; the segments up to the current position are filled.
 */
class StoriesProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private var progress = 0

    init {
        orientation = HORIZONTAL
    }

    fun setStoriesCount(count: Int) {
        removeAllViews()
        val gap = (2 * resources.displayMetrics.density).toInt()
        val height = (3 * resources.displayMetrics.density).toInt()
        for (i in 0 until count) {
            val segment = View(context)
            // Width 0 with weight 1 gives each bar an equal share of the row.
            val lp = LayoutParams(0, height, 1f)
            lp.setMargins(gap, gap, gap, gap)
            addView(segment, lp)
        }
        setProgress(progress)
    }

    fun setProgress(position: Int) {
        progress = position
        for (i in 0 until childCount) {
            // Position 1 fills bars 0 and 1, and a negative position fills none.
            getChildAt(i).setBackgroundColor(if (i <= position) Color.WHITE else Color.GRAY)
        }
    }
}
