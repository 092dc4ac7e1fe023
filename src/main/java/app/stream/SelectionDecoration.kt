/*
 * Draws a rounded, softly glowing outline over each visible child whose selected tag is Boolean
 * true, using one stroke paint set up at construction.
 */
package app.stream

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Paint
import androidx.recyclerview.widget.RecyclerView
import app.util2.ColorUtils
import app.util2.UiUtils
import de.lorletec.R

/**
 * Decorator draw a line around the recyclerview item if it is selected
 */
internal class SelectionDecoration(context: Context, color: Int) : RecyclerView.ItemDecoration() {

    /**
     * 8dp corner radius, used for both x and y.
     */
    private val radius = UiUtils.dpToPxFloat(context, 8)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        val strokeWidth = UiUtils.dpToPxFloat(context, 2)
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth
        // A SOLID blur as wide as the stroke keeps the line opaque and adds a soft glow outside
        // it.
        paint.maskFilter = BlurMaskFilter(strokeWidth, BlurMaskFilter.Blur.SOLID)
        paint.color = ColorUtils.resolveColor(color)
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {

        for (i in 0 until parent.childCount) {
            val childView = parent.getChildAt(i)
            // the selected state is stored as a view tag
            if ((childView.getTag(R.id.tagSelected) ?: false) == true) {
                val left = childView.left.toFloat()
                val top = childView.top.toFloat()
                val right = childView.right.toFloat()
                val bottom = childView.bottom.toFloat()
                // Drawn over the child's content, along the child's own bounds.
                canvas.drawRoundRect(left, top, right, bottom, radius, radius, paint)
            }
        }
    }

    companion object
}
