/*
 * Draws a black rounded rectangle filling the view, with three white dots whose radii pulse in a
 * staggered wave. onSizeChanged scales dot sizes, spacing and corner radius from the width. A
 * one-second infinite animator feeds phase, which onDraw passes to dotRadius for each dot.
 * Visibility changes start or stop the animator, and detaching stops it.
 */
package de.lorletec.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator

class TypingIndicatorView @JvmOverloads constructor(context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0)
    : View(context, attr, defStyleAttr) {

    private var animator: ValueAnimator? = null

    private val dotPaint = Paint()
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var phase = 0f
    private var minDotRadius = 0f
    private var maxDotRadius = 0f
    private var cornerRadius = 0f
    private val bounds = RectF(0f, 0f, 0f, 0f)
    private var dotSpacing = 0f
    private var firstDotX = 0f
    private var centerY = 0f

    // each dot is shifted by a third of the cycle and pulses between min and max radius
    private fun dotRadius(index: Int, phase: Float): Float {
        // Offsetting each dot by a third of the cycle and wrapping with % 1 staggers the dots. The
        // radius rises linearly from min to max over the first half and falls back over the second
        // half. At width 100 (radii 4 to 6) and phase 0, dot 0 is 4 and dots 1 and 2 are both
        // 5.33.
        val value = (phase + index * 0.33333333f) % 1f
        return if (value < .5f)
            minDotRadius + ((maxDotRadius - minDotRadius) * (2f * value))
        else
            maxDotRadius - ((maxDotRadius - minDotRadius) * (2f * (value - .5f)))
    }

    //<editor-fold desc="Initialization">

    init {
        this.dotPaint.color = Color.WHITE
        backgroundPaint.color = Color.BLACK
    }

    private fun startAnimation() {
        this.animator?.cancel()
        // Phase falls from 1 to 0 each second, and every update redraws, since repeated values are
        // not filtered out.
        val animator = ValueAnimator.ofFloat(1f, 0f)
        animator.duration = 1000
        animator.interpolator = LinearInterpolator()
        animator.repeatCount = ValueAnimator.INFINITE
        animator.addUpdateListener { this.phase = it.animatedValue as Float; postInvalidate() }
        animator.start()
        this.animator = animator
    }

    private fun stopAnimation() {
        animator?.cancel()
        animator = null
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        stopAnimation()
    }

    override fun onDraw(canvas: Canvas) {
        if (width == 0 || height == 0) return
        // Skips drawing until onSizeChanged has set nonzero radii.
        if (minDotRadius == 0f) return

        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, backgroundPaint)

        for (i in 0..2) {
            canvas.drawCircle(firstDotX + dotSpacing * i, centerY, dotRadius(i, phase), dotPaint)
        }
    }

    override fun onSizeChanged(width: Int, height: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(width, height, oldw, oldh)

        minDotRadius = 0.04f * width
        maxDotRadius = 0.06f * width
        cornerRadius = 0.18f * width
        val w = width.toFloat()
        val h = height.toFloat()
        bounds.set(0f, 0f, w, h)
        // Dots sit at one third, one half and two thirds of the width.
        dotSpacing = w / 6
        firstDotX = w / 3
        centerY = h / 2
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)

        if (visibility == View.VISIBLE)
            startAnimation()
        else
            stopAnimation()
    }
    //</editor-fold>
}
