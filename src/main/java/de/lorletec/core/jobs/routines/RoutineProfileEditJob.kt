/*
 * Sends a status change for one routine profile and reports the profile the server returns. The
 * Builder defaults to a null id and an inactive status, so id(...) and active(true) are both
 * needed to activate a given profile.
 */
package de.lorletec.core.jobs.routines

import app.request.BaseRequest
import de.lorletec.api.modelnoproguard.routine.RoutineProfile
import de.lorletec.core.api.interfaces.ProfileApi
import de.lorletec.core.jobs.BaseJob

/**
 * Activates or deactivates a routine profile and posts the profile the server returns.
 */
class RoutineProfileEditJob(private val id: String?, private val active: Boolean, eventId: String?) : BaseJob<RoutineProfile>(eventId) {

    lateinit var api: ProfileApi

    override fun createCallback(): BaseRequest<RoutineProfile> = Event(eventId)

    override fun runOperation(): RoutineProfile? =
        api.updateRoutineProfile(id, ProfileApi.RoutineProfileStatus(if (active) "active" else "inactive")).data

    class Event(eventId: String?) : BaseRequest<RoutineProfile>(eventId)

    /**
     * Unlike the builders that are kept by their jobs, this one copies its values into the job at
     * build(), so later calls do not change a built job.
     */
    class Builder(private val eventId: String?) {
        private var id: String? = null
        private var active = false

        fun id(id: String?): Builder = apply { this.id = id }

        fun active(active: Boolean): Builder = apply { this.active = active }

        fun build(): RoutineProfileEditJob = RoutineProfileEditJob(id, active, eventId)
    }

    companion object {
        @JvmStatic
        fun builder(eventId: String?): Builder = Builder(eventId)
    }
}
