/*
 * Requests one page of routine profiles with the routine category populated and reports it with
 * the page number attached. Paging values are handed to the base job in the constructor and read
 * back from it when the job runs, while id, categoryId and select are read from the Builder at
 * that time.
 */
package de.lorletec.core.jobs.routines

import app.request.BaseRequest
import de.lorletec.api.modelnoproguard.routine.RoutineProfile
import de.lorletec.core.api.interfaces.ProfileApi
import de.lorletec.core.jobs.BaseJob

/**
 * Loads a page of the user's routine profiles (or the one with the given id) and posts it as an
 * [Event] that carries the page number.
 */
class RoutineProfilesJob(private val builder: Builder) : BaseJob<List<RoutineProfile>>(builder.page, builder.limit, builder.eventId) {

    lateinit var api: ProfileApi

    override fun createCallback(): BaseRequest<List<RoutineProfile>> = Event(page, eventId)

    /**
     * Page and limit here are the base job's values, seeded from the Builder; with the defaults
     * this sends page 1 with limit 10.
     */
    override fun runOperation(): List<RoutineProfile>? =
        api.getRoutineProfiles(builder.id, builder.categoryId, builder.select, "routine_category", page, limit).data

    class Event(page: Int?, eventId: String?) : BaseRequest<List<RoutineProfile>>(page, eventId)

    class Builder(val eventId: String?) {
        var id: String? = null
            private set
        var categoryId: String? = null
            private set
        var select: String? = null
            private set
        /**
         * Defaults give page 1 and limit 10; page(2).limit(20) sends page 2 with limit 20.
         */
        var page: Int = 1
            private set
        var limit: Int = 10
            private set

        fun id(id: String?): Builder = apply { this.id = id }

        fun categoryId(id: String?): Builder = apply { this.categoryId = id }

        fun select(select: String?): Builder = apply { this.select = select }

        fun page(page: Int): Builder = apply { this.page = page }

        fun limit(limit: Int): Builder = apply { this.limit = limit }

        fun build(): RoutineProfilesJob = RoutineProfilesJob(this)
    }

    companion object {
        @JvmStatic
        fun builder(eventId: String?): Builder = Builder(eventId)
    }
}
