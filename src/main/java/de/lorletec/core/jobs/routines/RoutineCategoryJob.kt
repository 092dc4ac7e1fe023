/*
 * Fetches routine profiles in one call and picks one of them, whose schedule is returned alongside
 * the full list. Builder options become query parameters: select and limit are passed as given,
 * and populate fields are joined by commas. Selection falls back to the first profile, and a null
 * or empty response gives empty lists rather than null.
 */
package de.lorletec.core.jobs.routines

import app.request.BaseRequest
import de.lorletec.api.modelnoproguard.routine.RoutineProfile
import de.lorletec.api.modelnoproguard.routine.RoutineSchedule
import de.lorletec.core.api.interfaces.ProfileApi
import de.lorletec.core.jobs.BaseJob

/**
 * Loads the user's routine profiles with their categories, and the schedule of the profile whose
 * category has the given id (the first profile when no id is given).
 */
class RoutineCategoryJob(private val builder: Builder) : BaseJob<RoutineCategoryJob.RoutineCategoryResult>(builder.eventId) {

    lateinit var api: ProfileApi

    override fun createCallback(): BaseRequest<RoutineCategoryResult> = Event(eventId)

    override fun runOperation(): RoutineCategoryResult {
        // Fields added with populate(field, true) are joined, so "a" and "b" become "a,b"; with
        // none added, null is passed instead of an empty string.
        val populate = builder.populate.joinToString(",").ifEmpty { null }
        // Id, category id and page are passed as null here, and limit defaults to 0; null data
        // becomes an empty list.
        val profiles = api.getRoutineProfiles(null, null, builder.select, populate, null, builder.limit).data ?: emptyList()
        // The null check keeps the id read off a missing category; when no category id equals
        // categoryId, the first profile is used, and an empty list leaves selected null.
        val selected = profiles.firstOrNull { it.getCategory() != null && it.getCategory().id == builder.categoryId }
            ?: profiles.firstOrNull()
        // With no selected profile, or a null schedule, the schedules list is empty.
        return RoutineCategoryResult(profiles, selected?.schedule ?: emptyList())
    }

    class RoutineCategoryResult(@JvmField val profiles: List<RoutineProfile>, @JvmField val schedules: List<RoutineSchedule>)

    class Event(eventId: String?) : BaseRequest<RoutineCategoryResult>(eventId)

    class Builder(val eventId: String?) {
        var categoryId: String? = null
            private set
        var select: String? = null
            private set
        val populate = mutableListOf<String>()
        var limit: Int = 0
            private set

        fun categoryId(id: String?): Builder = apply { this.categoryId = id }

        fun select(select: String?): Builder = apply { this.select = select }

        fun populate(field: String, populate: Boolean): Builder = apply { if (populate) this.populate.add(field) }

        fun limit(limit: Int): Builder = apply { this.limit = limit }

        fun build(): RoutineCategoryJob = RoutineCategoryJob(this)
    }

    companion object {
        @JvmStatic
        fun builder(eventId: String?): Builder = Builder(eventId)
    }
}
