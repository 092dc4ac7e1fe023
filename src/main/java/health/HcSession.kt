package health

import java.util.Date

/**
 * One exercise session read from Health Connect, with the values aggregated over its time range.
 */
class HcSession(val start: Date, val end: Date) {
    var source: String? = null
    var notes: String? = null
    var title: String? = null
    var type: String? = null
    var dataOrigin: String? = null
    var durationSeconds: Int = 0
    var speed: Float = 0F
    var steps: Float = 0F
    var distance: Float = 0F
    var calories: Float = 0F
    var heartRateMin: Float = 0F
    var heartRateMax: Float = 0F
    var heartRateAvg: Float = 0F

    /** Takes the duration from the session's time range when no duration was aggregated. */
    fun fillDefaults() {
        if (durationSeconds <= 0) {
            durationSeconds = ((end.time - start.time) / 1000).toInt().coerceAtLeast(0)
        }
    }
}
