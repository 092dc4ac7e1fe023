package util

import android.animation.ValueAnimator
import android.view.View

/** Small view animations. */
object ViewAnimUtils {

    /**
     * Animates the view's padding towards (left, top, right, bottom), scaled by a fraction that
     * runs from [fromFraction] to [toFraction].
     */
    @JvmStatic
    fun animatePadding(view: View, left: Int, top: Int, right: Int, bottom: Int, fromFraction: Float, toFraction: Float) {
        ValueAnimator.ofFloat(fromFraction, toFraction).apply {
            duration = 300
            addUpdateListener {
                val f = it.animatedValue as Float
                view.setPadding((left * f).toInt(), (top * f).toInt(), (right * f).toInt(), (bottom * f).toInt())
            }
            start()
        }
    }
}
