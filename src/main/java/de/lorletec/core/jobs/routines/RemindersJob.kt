/*
 * Sends one reminder action for a routine day to the profile API and reports the routine day the
 * server returns, through a request object that also carries the action, routine id and day that
 * were sent. The job keeps the Builder itself and reads it when it runs, so Builder calls made
 * after build() still change what is sent.
 */
package de.lorletec.core.jobs.routines

import app.request.BaseRequest
import de.lorletec.core.api.interfaces.ProfileApi
import de.lorletec.core.jobs.BaseJob
import routine.RoutineDay

/**
 * Sends an action for one day of a routine (action 1 marks it done) and posts the day the server
 * returns as the [Event]'s reminder.
 */
class RemindersJob(private val builder: Builder) : BaseJob<RoutineDay>(builder.eventId) {

    /**
     * Must be assigned before runOperation runs; reading a lateinit property before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var api: ProfileApi

    override fun createCallback(): BaseRequest<RoutineDay> = Event(eventId, builder.action, builder.routineId, builder.day)

    override fun runOperation(): RoutineDay? =
        api.sendRoutineReminder(builder.routineId, ProfileApi.RoutineReminder(builder.day, builder.action)).data

    class Event(eventId: String?, @JvmField val action: Int, @JvmField val routineId: String?, @JvmField val day: Int) :
        BaseRequest<RoutineDay>(eventId) {
        val reminder: RoutineDay?
            get() = data
    }

    /**
     * Defaults are action 0, day 1 and no routine id; for example day(3).action(1) sends day 3
     * with action 1.
     */
    class Builder(val eventId: String?) {
        var action: Int = 0
            private set
        var day: Int = 1
            private set
        var routineId: String? = null
            private set

        fun action(action: Int): Builder = apply { this.action = action }

        fun day(day: Int): Builder = apply { this.day = day }

        fun routineId(id: String?): Builder = apply { this.routineId = id }

        fun build(): RemindersJob = RemindersJob(this)
    }

    companion object {
        @JvmStatic
        fun builder(eventId: String?): Builder = Builder(eventId)
    }
}
