/*
 * Coroutine job that fetches the logged-in user's routines from midnight up to now and returns
 * only those whose ids were not in the list stored by the previous run. When the result is null or
 * ends up empty, it calls setDeliverResults(false) before returning null; the logged-out case
 * returns null without that call.
 */
package de.lorletec.core.jobs.routines

import androidx.lifecycle.LifecycleOwner
import app.api.QueryUtils
import app.contracts.SessionState
import de.lorletec.api.job.base.CoroutineJob
import de.lorletec.core.api.interfaces.ProfileApi
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import routine.RoutineDay
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit

/**
 * Loads today's routines that were not shown yet
 */
class UnshownRoutinesJob(lifecycleOwner: LifecycleOwner) : CoroutineJob<List<RoutineDay>?>(lifecycleOwner) {

    @Inject
    lateinit var api: ProfileApi
    @Inject
    lateinit var settings: SessionState

    override suspend fun execute(scope: CoroutineScope): List<RoutineDay>? {
        if (!settings.isLoggedIn()) {
            return null
        }

        val now = LocalDateTime.now()
        val today = now.truncatedTo(ChronoUnit.DAYS)
        val dates = QueryUtils.dateTimeRange(today, now)
        val response = api.getRoutineForPeriod(dates)
        val routines: MutableList<RoutineDay> = response.data ?: kotlin.run {
            setDeliverResults(false)
            return null
        }
        if (routines.isEmpty()) {
            setDeliverResults(false)
            return null
        }

        // remember the ids of the loaded routines
        val lastUnshownRoutines = settings.listShownRoutines()
        // All loaded ids are stored before filtering, so this list is what the next run compares
        // against; for example, stored [a,b] and loaded [a,b,c] stores [a,b,c] and returns [c].
        settings.storeShownRoutines(routines.map { it.id })

        if (lastUnshownRoutines.isNotEmpty()) {
            // filter out these we shown
            routines.removeIf { lastUnshownRoutines.contains(it.id) }
        }

        if (routines.isEmpty()) {
            setDeliverResults(false)
            return null
        }

        return routines
    }
}
