package app.keyboard

import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import app.util2.ButtonStyleUtils
import app.util2.ViewUtils

/**
 * Adjusts FrameLayout marginBottom when keyboard appears using WindowInsetsAnimationCompat
 *
 * Simple FrameLayout + marginBottom approach - no user gesture handling.
 *
 * Strategy:
 * - onPrepare(): Record the original bottom margin and maxKeyboardHeightBeforeMove
 *   (distance from button to screen bottom), only once
 * - onProgress(): marginBottom = original margin + the part of the keyboard beyond maxKeyboardHeightBeforeMove
 *
 * @property decorView The decor view of the window
 * @property root The root view that receives the system bar insets as margins
 * @property targetView The FrameLayout container with stable layout
 */
class ImeMarginAdjuster(
    private val decorView: View,
    private val root: View,
    private val targetView: View
) : WindowInsetsAnimationCompat.Callback(WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_STOP), OnApplyWindowInsetsListener {

    /**
     * Zero means not measured. After the first non-zero result, it is never recomputed.
     */
    private var maxKeyboardHeightBeforeMove = 0
    private var originalBottomMargin = 0

    /**
     * Update marginBottom based on IME insets
     */
    private fun updateMargins(imeInsets: Insets) {
        // Skip if not initialized yet
        if (imeInsets == Insets.NONE || maxKeyboardHeightBeforeMove == 0) return

        if (DEBUG) {
            Log.d(TAG, "updateMargins: imeInsets.bottom=$imeInsets.bottom")
        }

        // Calculate additional margin: if IME overflows beyond startOffset, add margin to push button up
        val additionalMarginBottom = if (imeInsets.bottom > maxKeyboardHeightBeforeMove) {
            // Example: limit 900 with a 1000 px keyboard gives 100 extra margin.
            imeInsets.bottom - maxKeyboardHeightBeforeMove
        } else {
            0
        }

        if (DEBUG) {
            Log.d(TAG, "updateMargins: additionalMarginBottom=$additionalMarginBottom")
        }

        // Unlike ImeHeightAdjuster, only the IME bottom inset is used here, not bottom minus top.
        ViewUtils.updateMargins(targetView, bottom = originalBottomMargin + additionalMarginBottom)
    }

    /**
     * Handle window insets when dialog is shown
     */
    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Handle system bars: top (status bar/notch) and bottom (navigation bar)
        val sysBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Only the top and bottom margins of root change. Zero system bar insets keep the old
        // margins.
        if (sysBarsInsets != Insets.NONE) {
            ViewUtils.updateMargins(
                root,
                top = sysBarsInsets.top,
                bottom = sysBarsInsets.bottom
            )
        }

        // Insets are not consumed, so decorView's children still receive them.
        return ViewCompat.onApplyWindowInsets(v, insets)
    }

    /**
     * Called before animation starts
     * Record the max keyboard height that can be reached from current button position
     */
    override fun onPrepare(ani: WindowInsetsAnimationCompat) {
        // Only record on the first IME animation (when maxKeyboardHeightBeforeMove is not set)
        if ((ani.typeMask and WindowInsetsCompat.Type.ime()) != 0 && maxKeyboardHeightBeforeMove == 0) {
            // Record the original margin values
            val layoutParams = targetView.layoutParams as ViewGroup.MarginLayoutParams
            // Captured at the first IME animation only. Later margin changes made elsewhere are
            // not picked up.
            originalBottomMargin = layoutParams.bottomMargin

            // decorView height - (button bottom position from screen bottom)
            // This represents the maximum keyboard height that can be accommodated without moving button
            maxKeyboardHeightBeforeMove =
                decorView.height - (targetView.height + originalBottomMargin + ButtonStyleUtils.getTopOffset(targetView))

            if (DEBUG) {
                Log.d(TAG, "onPrepare: maxKeyboardHeightBeforeMove=$maxKeyboardHeightBeforeMove")
            }
        }
    }

    /**
     * Update margins during keyboard animation
     */
    override fun onProgress(
        insets: WindowInsetsCompat,
        runningAnimations: MutableList<WindowInsetsAnimationCompat>
    ): WindowInsetsCompat {
        val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
        updateMargins(imeInsets)
        return insets
    }

    companion object {
        private const val TAG = "DBG.ImeUtils"
        /**
         * Logging runs only when DEBUG is true.
         */
        private const val DEBUG = false
    }
}
