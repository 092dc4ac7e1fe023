/*
 * Uploads one recorded activity with its measured values and per-entry samples to the given
 * profile, adding the mean heart rate computed from those samples.
 */
package de.lorletec.api.job

import androidx.lifecycle.LifecycleOwner
import com.google.gson.Gson
import de.lorletec.api.job.base.CoroutineUiJob
import calendar.ActivityEntry
import health.ActivityUploadRequest
import kotlinx.coroutines.CoroutineScope
import network.ApiService
import app.api.QueryUtils
import javax.inject.Inject

class ActivityUploadJob(lifecycleOwner: LifecycleOwner,
                        private val myProfileId: String,
                        private val sport: String,
                        private val level: Int,
                        private val startTime: Long,
                        private val distance: Float,
                        private val calories: Float,
                        private val weight: Float,
                        private val duration: Int,
                        private val steps: Int,
                        private val activities: List<ActivityEntry>?) : CoroutineUiJob<Unit>(lifecycleOwner) {

    @Inject
    lateinit var gson: Gson

    @Inject
    lateinit var api: ApiService

    /**
     * Mean of the entries' hr values, e.g. 100, 120 and 140 give 360 / 3 = 120; null or empty
     * entries give 0, so the request still gets a number.
     */
    private fun averageHeartRate(): Float {
        var result = 0f
        if (!activities.isNullOrEmpty()) {
            activities.forEach {
                result += it.hr
            }
            result /= activities.size
        }
        return result
    }

    override suspend fun execute(scope: CoroutineScope) {
        val request = ActivityUploadRequest(sport, startTime, distance, calories, weight, duration,
                steps, activities, averageHeartRate(), level)

        // The request is serialized to JSON with the injected Gson; the response data is read and
        // dropped, and the job returns Unit.
        api.uploadActivity(QueryUtils.toJsonRequestBody(gson, request), myProfileId).data
    }
}
