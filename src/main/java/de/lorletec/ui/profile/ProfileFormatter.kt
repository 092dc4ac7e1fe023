package de.lorletec.ui.profile

import android.content.Context
import de.lorletec.R

/**
 * Texts for stored profile values.
 */
object ProfileFormatter {

    /** The label of a visceral fat level (1 perfect .. 5 bad); "" for no level. */
    @JvmStatic
    fun visceralFatLabel(level: Int, context: Context): String = when (level) {
        1 -> context.getString(R.string.fat_visceral_perfect)
        2 -> context.getString(R.string.fat_visceral_amazing)
        3 -> context.getString(R.string.fat_visceral_good)
        4 -> context.getString(R.string.fat_visceral_critical)
        5 -> context.getString(R.string.fat_visceral_bad)
        else -> ""
    }
}
