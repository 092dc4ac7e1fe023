package de.lorletec.api.job

import androidx.lifecycle.LifecycleOwner
import de.lorletec.api.job.base.CoroutineUiJob
import de.lorletec.core.api.interfaces.ActivityApi
import de.lorletec.core.model.useractivity.UserActivity
import kotlinx.coroutines.CoroutineScope
import java.util.Date

/**
 * Saves a training of the home screen's cardio cards as a workout activity of the profile: its
 * sport, calories and the heart rate figures of the recording (none for a manual entry), trained now for the
 * given duration (milliseconds; sent in seconds).
 */
class SaveHeartRateDataJob(
    lifecycleOwner: LifecycleOwner,
    private val profileId: String?,
    private val sportType: String?,
    private val calories: Int,
    private val durationMs: Long,
    private val maxValue: Float,
    private val average: Float,
    private val minValue: Float,
    private val bpm: Int,
    private val sampleCount: Int,
    private val values: List<Int>?
) : CoroutineUiJob<UserActivity>(lifecycleOwner) {

    lateinit var api: ActivityApi

    override suspend fun execute(scope: CoroutineScope): UserActivity? {
        val workout = mapOf(
            "sport_type" to sportType,
            "calories" to calories,
            "heartbeat" to average.toInt()
        )
        val heartRate = mapOf(
            "max" to maxValue,
            "average" to average,
            "min" to minValue,
            "bpm" to bpm,
            "count" to sampleCount,
            "values" to (values ?: emptyList())
        )
        val activity = mapOf(
            "activity_type" to "workout",
            "owner" to profileId,
            "occurred_at" to Date(),
            "duration" to (durationMs / 1000).toInt(),
            "workout_data" to workout,
            "heart_rate" to heartRate
        )
        // A failed call throws: the error is shown and the callback is not run.
        return api.createActivity(activity).data
    }

    /** Runs the job; the callback gets the saved activity on the UI thread. */
    fun execute(callback: (UserActivity?) -> Unit) = run(callback)
}
