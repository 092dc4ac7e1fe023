package de.lorletec.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Shows the range of the current level, from its lowest to its highest score.
 */
class LevelBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    fun setBounds(min: Int, max: Int) {
        text = "$min – $max"
    }
}
