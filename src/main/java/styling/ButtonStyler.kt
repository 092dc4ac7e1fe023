package styling

import android.graphics.Typeface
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
}
