package duration

import chartformat.LabelFormatter

/**
 * Formats a value given in seconds either as whole minutes or as seconds.
 */
class DurationFormatter : LabelFormatter() {
    private var useMinutes = true

    override fun formatLabel(value: Float): String {
        // Both branches truncate toward zero: 119.9 gives "1m", or "119s" with seconds.
        return if (useMinutes) {
            "${(value.toInt() / 60)}m"
        } else {
            "${value.toInt()}s"
        }
    }

    fun setUseMinutes(value: Boolean) {
        this.useMinutes = value
    }
}
