/*
 * The builder's settings drive runOperation, which queries the activity api for the signed-in
 * profile and fills an ImportedActivities holder. createCallback wraps that holder in an
 * ActivityResult carrying the requested month. The api and settings fields must be set before the
 * job runs. A requestType of 1 makes one latest call per enabled source, and any other value loads
 * one list and keeps the entries that fall in a single calendar month.
 */
package de.lorletec.core.integrations

import android.content.Context
import app.contracts.SessionState
import app.request.BaseRequest
import calendar.ActivityEntry
import de.lorletec.core.api.interfaces.ActivityApi
import de.lorletec.core.jobs.BaseJob
import de.lorletec.core.model.useractivity.UserActivity
import java.util.Calendar
import java.util.Date

/**
 * Loads the user's imported activities for the home screen's import card: with request type 1 the
 * latest one of each enabled source (Runtastic, Health Connect, Polar), with request type 0 the
 * activities of a month for the month view. The result is posted as an [ActivityResult].
 */
class GetImportedActivityJob(private val builder: Builder) : BaseJob<GetImportedActivityJob.ImportedActivities>(builder.tag) {

    /**
     * Assigned from outside before runOperation; reading either one earlier throws because they
     * are lateinit.
     */
    lateinit var api: ActivityApi
    lateinit var settings: SessionState

    override fun createCallback(): BaseRequest<ImportedActivities> = ActivityResult(eventId, builder.month)

    override fun runOperation(): ImportedActivities {
        val result = ImportedActivities()
        val owner = settings.myProfileId()
        // Disabled sources leave their field null.
        if (builder.requestType == 1) {
            if (builder.runtasticEnabled) result.runtasticActivity = latest(owner, "workout", "runtastic")
            if (builder.healthConnectEnabled) result.healthConnectActivity = latest(owner, "workout", "gfit")
            // Polar is queried without an activity type, unlike the other two sources.
            if (builder.polarEnabled) result.polarActivity = latest(owner, null, "polar")
            return result
        }
        val start = Calendar.getInstance().apply {
            // The start comes from month, else date, else now, cut to the first day at midnight in
            // the default time zone; 17 March 14:30 gives 1 March 00:00.
            time = builder.month ?: builder.date ?: Date()
            set(Calendar.DAY_OF_MONTH, 1)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        // The end is the first of the next month, for example 1 April 00:00; adding to a clone
        // leaves start as it was, and December rolls over into the next year.
        val end = (start.clone() as Calendar).apply { add(Calendar.MONTH, 1) }
        val list = api.getImportedWorkouts("workout", null, null, true, null, null, "-occurred_at", null,
            builder.fields, owner, null, null, 1, 0, null).data ?: emptyList()
        // The range is half-open: an activity at 1 March 00:00 is kept, one at 1 April 00:00 is
        // not, and undated ones are dropped; a null data list gives no entries.
        result.activities = list.filter {
            val at = it.occurredAtSafe
            at != null && !at.before(start.time) && at.before(end.time)
        }.map { toEntry(it) }
        return result
    }

    /**
     * Returns the first activity of the reply, sorted newest occurrence first, or null when the
     * reply has none.
     */
    private fun latest(owner: String?, activityType: String?, source: String): UserActivity? =
        api.getImportedWorkouts(activityType, null, source, true, null, null, "-occurred_at", null,
            builder.fields, owner, null, null, 1, 1, null).data?.firstOrNull()

    private fun toEntry(activity: UserActivity): ActivityEntry = ActivityEntry().apply {
        // Only sport type, body and heart rate are carried into the month view's entry.
        title = activity.sportType
        subtitle = activity.body
        hr = activity.hr.toFloat()
    }

    class ImportedActivities {
        var runtasticActivity: UserActivity? = null
        var healthConnectActivity: UserActivity? = null
        var polarActivity: UserActivity? = null
        var activities: List<ActivityEntry> = emptyList()
    }

    /** The job's result; [extra] is the month that was asked for (month loads). */
    class ActivityResult(tag: String?, val extra: Date?) : BaseRequest<ImportedActivities>(tag) {
        /**
         * Exposes the event id under the name tag.
         */
        val tag: String?
            get() = eventId

        /** True when this result is for none of the tags, or when it failed (the error is shown). */
        fun isIgnored(context: Context, vararg tags: String): Boolean = tags.none { isFor(it) } || handleError(context)
    }

    /**
     * The setters chain and the fields are read-only from outside; requestType defaults to 0, the
     * month load, and every source starts disabled.
     */
    class Builder(val tag: String) {
        var month: Date? = null
            private set
        var date: Date? = null
            private set
        var requestType = 0
            private set
        var fields: String? = null
            private set
        var runtasticEnabled = false
            private set
        var healthConnectEnabled = false
            private set
        var polarEnabled = false
            private set
        var selectedType = 0
            private set

        fun setMonth(month: Date?) = apply { this.month = month }

        fun setDate(date: Date?) = apply { this.date = date }

        fun setRequestType(type: Int) = apply { requestType = type }

        fun setFields(fields: String?) = apply { this.fields = fields }

        fun setRuntasticEnabled(enabled: Boolean) = apply { runtasticEnabled = enabled }

        fun setHealthConnectEnabled(enabled: Boolean) = apply { healthConnectEnabled = enabled }

        fun setPolarEnabled(enabled: Boolean) = apply { polarEnabled = enabled }

        /** The import row shown (HomeBlockImport's mode). */
        fun setSelectedType(type: Int) = apply { selectedType = type }

        fun build() = GetImportedActivityJob(this)
    }

    companion object {
        @JvmStatic
        fun builder(tag: String) = Builder(tag)
    }
}
