package de.lorletec.ui.profile

import android.content.Context
import android.view.View
import android.widget.TextView
import app.model.BodycheckItem
import bodycheck.BodycheckListener
import de.lorletec.R
import de.lorletec.view.BodyscanHuman

/**
 * Texts for stored profile values; as an instance, it fills the mass analysis of a bodycheck
 * ([format]) into the views of [view]: weight, muscle and fat mass, body fat, the fat mass range
 * (labelled [rangeLabel]) and the basal metabolic rate (labelled [bmrLabel]).
 */
class ProfileFormatter(
    private val view: View,
    private val rangeLabel: String,
    private val bmrLabel: String,
    private val listener: BodycheckListener?
) {

    fun format(item: BodycheckItem) {
        val res = view.resources
        text(R.id.weightValue, res.getString(R.string.bodycheck_weight) + ": " + BodyscanHuman.format(item.weight))
        text(R.id.muscleValue, res.getString(R.string.bodycheck_muscle_mass) + ": " + BodyscanHuman.format(item.skeletal_muscle_mass))
        text(R.id.fatMassValue, res.getString(R.string.bodycheck_fat_range) + ": " + BodyscanHuman.format(item.fm_fat_mass))
        text(R.id.fatPercentValue, res.getString(R.string.bodycheck_body_fat) + String.format(": %.1f %%", item.percentage_body_fat))
        text(R.id.fatRangeValue, rangeLabel + ": " + BodyscanHuman.format(item.fat_mass_normal_range_lower_limit) +
                " - " + BodyscanHuman.format(item.fat_mass_normal_range_upper_limit))
        text(R.id.bmrValue, bmrLabel + ": " + Math.round(item.bacal_metabolic_rate) + " kcal")
    }

    private fun text(id: Int, value: String) {
        view.findViewById<TextView>(id)?.text = value
    }

    companion object {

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
}
