/*
 * Draws a ring of 70 evenly spaced radial line pairs and moves a gray-to-white gradient around the
 * outer ring. onSizeChanged derives all radii from half the view width, and initColors or setColor
 * fill the color table. An infinite ValueAnimator steps frameOffset from 70 down to 0 every 20 s,
 * and onDraw reads that offset to pick each outer segment's color. Becoming visible starts the
 * animator; becoming hidden or being detached stops it and drops it.
 */
package de.lorletec.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import com.google.android.material.animation.ArgbEvaluatorCompat
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin

/**
 * Fancy progress view
 */
class FancyProgressView(context: Context?, attr: AttributeSet?) : View(context, attr) {

    /**
     * Non-null only between startAnimation and stopAnimation, and isAnimating reads it.
     */
    private var animator: ValueAnimator? = null

    private val strokePaint: Paint = Paint()
    private val trailPaint: Paint = Paint()

    /**
     * One color per segment index; onDraw adds frameOffset to the index so the pattern rotates.
     */
    private val gradientColors = IntArray(LENGTH)
    private val segmentDelays = LongArray(LENGTH)

    private var centerX = 0f
    private var centerY = 0f
    private var outerRadius = 0f
    private var innerRadius = 0f
    private var segmentLength = 0f
    private var innerInset = 0f

    private val angleStep: Double = PI_TWO / LENGTH
    private var frameOffset = 0

    //<editor-fold desc="Initialization">

    init {

        // The inner stroke is 1.5 dp wide, or 5 px when there is no context.
        strokePaint.strokeWidth = context?.resources?.displayMetrics?.density?.let { (it * 1.5).toFloat() } ?: 5.0f
        strokePaint.style = Paint.Style.STROKE
        strokePaint.strokeCap = Paint.Cap.ROUND

        trailPaint.color = Color.DKGRAY
        // The trail stroke is 4 dp. onSizeChanged subtracts this width from the outer segment
        // length, which offsets the two round caps that each extend half a width past the line
        // ends.
        trailPaint.strokeWidth = (context?.resources?.displayMetrics?.density ?: 2.5f) * 4
        trailPaint.style = Paint.Style.STROKE
        trailPaint.strokeCap = Paint.Cap.ROUND

        for (i in 0 until LENGTH)
            segmentDelays[i] = SEGMENT_DELAY_MS * i

        initColors()
    }

    val isAnimating: Boolean
        get() = animator != null && animator!!.isRunning

    /**
     * Public, so a caller can restore the gradient after setColor has flattened it. With
     * HALF_LENGTH 35, index 0 is white and index 35 is exactly dark gray. Index 69 is 34/35 of the
     * way back toward white, so the table wraps from near white to white without a jump.
     */
    fun initColors() {
        strokePaint.color = Color.WHITE

        // first half fades from white to gray, second half back to white
        val evaluator = ArgbEvaluatorCompat.getInstance()
        for (i in 0..HALF_LENGTH - 1) {
            val convert = i / HALF_LENGTH.toFloat()
            gradientColors[i] = evaluator.evaluate(convert, Color.WHITE, Color.DKGRAY)
        }
        for (i in HALF_LENGTH..LENGTH - 1) {
            val convert = i / HALF_LENGTH.toFloat() - 1f
            gradientColors[i] = evaluator.evaluate(convert, Color.DKGRAY, Color.WHITE)
        }
    }

    //</editor-fold>

    //<editor-fold desc="Animation">
    fun startAnimation() {
        animator?.cancel()
        // Counting down means a color shown at index i appears at i+1 on the next step. The
        // gradient therefore moves toward increasing angle, which is clockwise on screen because y
        // grows downward.
        animator = ValueAnimator.ofInt(LENGTH, 0)
        animator!!.setDuration(INTERVAL_MS)
        animator!!.setRepeatCount(ValueAnimator.INFINITE)
        animator!!.setInterpolator(LinearInterpolator())
        animator!!.addUpdateListener { updatedAnimation ->
            val value = updatedAnimation.animatedValue as Int
            // Only the 71 distinct integers in each 20 s cycle trigger a redraw, not every
            // animator frame.
            if (value != frameOffset) {
                frameOffset = value
                postInvalidate()
            }
        }
        animator!!.start()
    }

    fun stopAnimation() {
        if (animator != null)
            animator!!.cancel()
        animator = null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        stopAnimation()
    }

    override fun onDraw(canvas: Canvas) {
        // The center stays 0 until onSizeChanged has run with a nonzero size, so nothing is drawn
        // before layout.
        if (centerX == 0f) return
        if (centerY == 0f) return

        for (i in 0..LENGTH - 1) {
            val angle = angleStep * i
            val angleCos = cos(angle).toFloat()
            val angleSin = sin(angle).toFloat()

            val innerStartX = centerX + innerRadius * angleCos
            val innerStartY = centerY + innerRadius * angleSin
            val innerStopX = centerX + (innerRadius + segmentLength) * angleCos
            val innerStopY = centerY + (innerRadius + segmentLength) * angleSin

            val outerStartX = centerX + outerRadius * angleCos
            val outerStartY = centerY + outerRadius * angleSin
            val outerStopX = centerX + (outerRadius + innerInset) * angleCos
            val outerStopY = centerY + (outerRadius + innerInset) * angleSin
            // frameOffset is at most LENGTH and i is at most LENGTH-1, so one subtraction of
            // LENGTH always lands in range. For example, i 69 with offset 70 gives 139, which
            // becomes 69.
            trailPaint.color = gradientColors[(i + frameOffset).let { if (it >= LENGTH) it - LENGTH else it }]
            canvas.drawLine(outerStartX, outerStartY, outerStopX, outerStopY, trailPaint)
            canvas.drawLine(innerStartX, innerStartY, innerStopX, innerStopY, strokePaint)
        }
    }

    override fun onSizeChanged(width: Int, height: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(width, height, oldw, oldh)

        centerX = width / 2f
        centerY = height / 2f
        // Every radius scales with half the width only, and height is ignored. At width 200 and
        // density 2: outerRadius is 84, innerInset is 16-8=8, segmentLength is 6.4 and innerRadius
        // is 84-6.4-3.2=74.4. Outer segments then span 84 to 92 and inner segments span 74.4 to
        // 80.8.
        outerRadius = centerX * OUTER_RADIUS_FACTOR
        innerInset = centerX * INNER_OFFSET - trailPaint.strokeWidth
        segmentLength = centerX * SEGMENT_LENGTH
        innerRadius = outerRadius - segmentLength - centerX * INNER_GAP
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)

        // A fresh animator is created each time the view becomes visible and discarded otherwise,
        // so a hidden view does no animation work.
        if (visibility == View.VISIBLE)
            startAnimation()
        else
            stopAnimation()
    }
    //</editor-fold>

    fun setColor(color: Int) {
        // Fills the whole gradient table with one color, so the outer ring draws uniformly until
        // initColors is called again.
        strokePaint.color = color
        for (i in 0..LENGTH - 1) {
            gradientColors[i] = color
        }
        postInvalidate()
    }

    companion object {

        private const val LENGTH = 70

        private const val INTERVAL_MS: Long = 20000
        /**
         * Integer division: 20000 / 70 gives 285 ms.
         */
        private const val SEGMENT_DELAY_MS: Long = INTERVAL_MS / LENGTH
        private const val HALF_LENGTH = LENGTH / 2

        /**
         * Fractions of half the view width, used by onSizeChanged.
         */
        private const val OUTER_RADIUS_FACTOR = 0.84000003f
        private const val SEGMENT_LENGTH = 0.063999996f
        private const val INNER_OFFSET = 0.16f
        private const val INNER_GAP = 0.031999998f

        private val PI_TWO = PI * 2f
    }
}
