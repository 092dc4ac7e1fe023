/*
 * Fetches one activity for the logged-in user, by id when one was set through withActivityId,
 * otherwise the first entry of the user's activity list; logged-out sessions yield null.
 */
package de.lorletec.api.job

import de.lorletec.api.modelnoproguard.activity.ActivityModel
import health.ActivityRequest
import androidx.lifecycle.LifecycleOwner
import app.contracts.SessionState
import de.lorletec.api.job.base.CoroutineUiJob
import kotlinx.coroutines.CoroutineScope
import de.lorletec.core.api.interfaces.ActivityApi
import app.util.firstOrNull
import javax.inject.Inject

class ActivityFetchJob(lifecycleOwner: LifecycleOwner) : CoroutineUiJob<ActivityModel?>(lifecycleOwner) {
    @Inject
    lateinit var settings: SessionState

    @Inject
    lateinit var api: ActivityApi
    private var activityId = 0L
    /**
     * Empty or unparsable ids become 0, e.g. "42" gives 42 and "abc" gives 0, and 0 means no id
     * was chosen, so execute takes the list path.
     */
    fun withActivityId(id: String): ActivityFetchJob {
        activityId = if (id.isNullOrEmpty()) 0
        else try { id.toLong() } catch (e: Exception) { 0 }
        return this
    }

    override suspend fun execute(scope: CoroutineScope): ActivityModel? {
        if (!settings.isLoggedIn) return null
        if (activityId != 0L) {
            return api.activityById(settings.userId, ActivityRequest(activityId))
                    .data
        }
        val activities = api.activities(settings.userId)?.data
        return firstOrNull(activities)
    }
}
