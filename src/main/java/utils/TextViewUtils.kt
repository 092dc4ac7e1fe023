package utils

import android.widget.TextView
import androidx.core.widget.TextViewCompat

object TextViewUtils {

    /** Lets the text shrink so that it fits the view. */
    @JvmStatic
    fun fitText(view: TextView?) {
        view ?: return
        TextViewCompat.setAutoSizeTextTypeWithDefaults(view, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
    }
}
