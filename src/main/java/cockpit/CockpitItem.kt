package cockpit

import android.graphics.drawable.Drawable
import metrics.MetricType
import java.util.Locale

/**
 * One cell of the cardio cockpit grid at a fixed position. Setting a value also sets the text the
 * cell shows.
 */
class CockpitItem(val titleRes: Int, val type: MetricType, val icon: Drawable, val position: Int) {
    var text: String? = null
    var value: Float = Float.NaN
        set(v) {
            field = v
            text = if (v == v.toInt().toFloat()) v.toInt().toString() else String.format(Locale.ROOT, "%.1f", v)
        }
}
