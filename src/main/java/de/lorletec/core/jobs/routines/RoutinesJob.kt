/*
 * Fetches routine data for the signed-in user in two forms. RoutinesJob is a coroutine job bound
 * to a lifecycle: it returns the last routines, or null when logged out. The nested
 * CategoryScheduleJob is a queued BaseJob, built through builder(eventId).id(categoryId).build(),
 * whose result is posted as an Event carrying the same eventId.
 */
package de.lorletec.core.jobs.routines

import androidx.lifecycle.LifecycleOwner
import app.contracts.SessionState
import app.request.BaseRequest
import de.lorletec.api.modelnoproguard.routine.RoutineSchedule
import de.lorletec.core.jobs.BaseJob
import de.lorletec.api.job.base.CoroutineJob
import de.lorletec.core.api.interfaces.ProfileApi
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import routine.RoutineDay

class RoutinesJob(lifecycleOwner: LifecycleOwner) : CoroutineJob<List<RoutineDay>?>(lifecycleOwner) {

    @Inject
    lateinit var api: ProfileApi
    @Inject
    lateinit var settings: SessionState

    override suspend fun execute(scope: CoroutineScope): List<RoutineDay>? {
        if (!settings.isLoggedIn()) {
            return null
        }

        return api.getLastRoutines(1, 10).data
    }

    /**
     * Queued form: loads the schedule (the routines by day) of one routine category and posts it
     * as an [Event].
     */
    class CategoryScheduleJob(private val categoryId: String?, eventId: String?) : BaseJob<List<RoutineSchedule>>(eventId) {

        lateinit var api: ProfileApi

        override fun createCallback(): BaseRequest<List<RoutineSchedule>> = Event(eventId)

        override fun runOperation(): List<RoutineSchedule>? = api.getRoutineSchedule(categoryId).data
    }

    class Event(eventId: String?) : BaseRequest<List<@JvmSuppressWildcards RoutineSchedule>>(eventId)

    /**
     * Builder takes the eventId from builder() and the category through id(); build() passes the
     * category first, matching the CategoryScheduleJob constructor, and an unset id stays null.
     */
    class Builder(private val eventId: String?) {
        private var id: String? = null

        fun id(id: String?): Builder = apply { this.id = id }

        fun build(): CategoryScheduleJob = CategoryScheduleJob(id, eventId)
    }

    companion object {
        @JvmStatic
        fun builder(eventId: String?): Builder = Builder(eventId)
    }
}
