package fitness

import pace.PaceFormatter
import java.util.Locale
import java.util.concurrent.TimeUnit

/** Calories, duration and pace texts of a cardio training. */
object CardioUtils {
    /**
     * Energy by the MET method: kcal = MET x body weight (kg) x hours, for example 8 MET, 75 kg and
     * 30 minutes give 300 kcal.
     */
    @JvmStatic
    fun calculateCalories(weightKg: Float, met: Float, durationMs: Long): Int {
        if (weightKg <= 0f || met <= 0f || durationMs <= 0L) return 0
        return (met * weightKg * durationMs / TimeUnit.HOURS.toMillis(1)).toInt()
    }

    /** "h:mm:ss" or "mm:ss" of a duration in milliseconds. */
    @JvmStatic
    fun formatDuration(durationMs: Long): String {
        val total = TimeUnit.MILLISECONDS.toSeconds(durationMs.coerceAtLeast(0))
        val h = total / 3600
        val m = total % 3600 / 60
        val s = total % 60
        return if (h > 0) String.format(Locale.ROOT, "%d:%02d:%02d", h, m, s) else String.format(Locale.ROOT, "%02d:%02d", m, s)
    }

    /** Pace in minutes per kilometre as "m:ss". */
    @JvmStatic
    fun formatPace(pace: Float): String = PaceFormatter.formatPace(pace)
}
