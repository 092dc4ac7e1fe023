/*
 * Draws three filled, centered circles from three paints, each colour setter redrawing the view;
 * by default they are the same blue at full, half and quarter opacity.
 */
package importdata

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * Three concentric circles behind the import icon: the outer one lightest, the inner one full
 * colour.
 */
class ProgressCirclesView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val paints = Array(3) { Paint(Paint.ANTI_ALIAS_FLAG) }

    init {
        setCircle1Color(Color.rgb(33, 150, 243))
        setCircle2Color(Color.argb(128, 33, 150, 243))
        setCircle3Color(Color.argb(64, 33, 150, 243))
    }

    fun setCircle1Color(color: Int) {
        paints[0].color = color
        invalidate()
    }

    fun setCircle2Color(color: Int) {
        paints[1].color = color
        invalidate()
    }

    fun setCircle3Color(color: Int) {
        paints[2].color = color
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val cx = width / 2f
        val cy = height / 2f
        // The outer radius is half the shorter side, so a 300 by 200 px view gives 100 px, then
        // 66.7 and 33.3 px inward.
        val r = minOf(cx, cy)
        // Drawn largest first, so each smaller circle paints over the one behind it.
        canvas.drawCircle(cx, cy, r, paints[2])
        canvas.drawCircle(cx, cy, r * 2 / 3, paints[1])
        canvas.drawCircle(cx, cy, r / 3, paints[0])
    }
}
