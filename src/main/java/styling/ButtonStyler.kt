package styling

import android.content.res.ColorStateList
import android.graphics.Typeface
import androidx.core.graphics.ColorUtils
import com.google.android.material.button.MaterialButton
import android.widget.TextView

/**
 * Small styling helpers for texts that act as buttons or hold placeholder values.
 */
object ButtonStyler {

    /** Shows the texts in bold, like the buttons around them. */
    @JvmStatic
    fun applyStyle(vararg views: TextView) {
        views.forEach { it.setTypeface(it.typeface, Typeface.BOLD) }
    }

    /** Paddings, icon padding and corner radius of an icon button; [rippleAlpha] tints its ripple with the text colour. */
    @JvmStatic
    fun applyStyle(button: MaterialButton, left: Int, top: Int, right: Int, iconPadding: Int, cornerRadius: Int, rippleAlpha: Float) {
        button.setPadding(left, top, right, button.paddingBottom)
        button.iconPadding = iconPadding
        button.cornerRadius = cornerRadius
        button.rippleColor = ColorStateList.valueOf(ColorUtils.setAlphaComponent(button.currentTextColor, (rippleAlpha * 255).toInt()))
    }

    /** Runs [clear] once, the first time one of [fields] gets the focus (they start with placeholder text). */
    @JvmStatic
    fun bind(clear: () -> Unit, vararg fields: TextView) {
        var cleared = false
        fields.forEach { field ->
            field.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus && !cleared) {
                    cleared = true
                    clear()
                }
            }
        }
    }

    /**
     * The largest text size (px, at most the button's own) at which every one of [texts] fits into
     * [maxWidth] on one line and into [maxHeight].
     */
    @JvmStatic
    fun fitTextSize(button: TextView, texts: List<CharSequence?>, context: android.content.Context, maxWidth: Float, maxHeight: Float): Float {
        val paint = android.text.TextPaint(button.paint)
        var size = button.textSize
        val minSize = 8f * context.resources.displayMetrics.scaledDensity
        while (size > minSize) {
            paint.textSize = size
            val fm = paint.fontMetrics
            val fits = (fm.descent - fm.ascent) <= maxHeight && texts.all { paint.measureText(it?.toString() ?: "") <= maxWidth }
            if (fits) break
            size -= 1f
        }
        return size
    }

    /** Gives both views the height of the taller one. */
    @JvmStatic
    fun matchHeight(first: android.view.View, second: android.view.View?) {
        second ?: return
        first.measure(0, 0)
        second.measure(0, 0)
        val height = maxOf(first.measuredHeight, second.measuredHeight)
        first.layoutParams?.let { it.height = height; first.layoutParams = it }
        second.layoutParams?.let { it.height = height; second.layoutParams = it }
    }

    @JvmStatic
    fun apply(vararg views: TextView) = applyStyle(*views)

    @JvmStatic
    fun style(view: TextView) = applyStyle(view)

    @JvmStatic
    fun styleButtons(vararg views: TextView) = applyStyle(*views)
}
