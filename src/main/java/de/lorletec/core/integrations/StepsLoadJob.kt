package de.lorletec.core.integrations

import android.annotation.SuppressLint
import android.os.Build
import android.util.Log
import androidx.annotation.RequiresApi
import androidx.lifecycle.LifecycleOwner
import de.gartenex.healthconnect.HealthConnect
import de.gartenex.healthconnect.HealthConnectPermissionException
import de.gartenex.healthconnect.HealthConnectSettings
import de.lorletec.R
import de.lorletec.api.job.base.CoroutineUiJob
import app.health.HcSteps
import java.time.LocalDateTime
import java.time.ZonedDateTime
import java.time.temporal.ChronoField
import java.time.temporal.ChronoUnit
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import app.projectstate.FeatureChecks
import app.util.asList
import app.util.removeFirstMatching

/**
 * Result keys are 0 for hours of today, 1 for days of the week, 2 for days of the month, 3 for
 * recent months and 4 for months of the year.
 */
class StepsLoadJob(lifecycleOwner: LifecycleOwner) : CoroutineUiJob<Map<Int, List<HcSteps>>>(lifecycleOwner) {

    private var todayUiCallback: ((Int) -> Unit)? = null

    fun setTodayUiCallback(loadTodayUiCallback: (Int) -> Unit): StepsLoadJob {
        this.todayUiCallback = loadTodayUiCallback
        return this
    }

    @SuppressLint("NewApi")
    override suspend fun execute(scope: CoroutineScope): Map<Int, List<HcSteps>> {
        // Below API 28 no Health Connect call is made and the result is empty.
        return if (FeatureChecks.isApi28OrLater()) {
            loadStepsHc()
        } else emptyMap()
    }

    /**
     * insert up to 6 items in the segment set:
     * - months
     */
    @RequiresApi(28)
    private fun fillMonths(data: List<HcSteps>): MutableList<HcSteps> {
        val now = ZonedDateTime.now()
        val l = ArrayList<HcSteps>(6)
        val month = now.get(ChronoField.MONTH_OF_YEAR)
        // In August this starts at 3 and yields months 3 to 8 (six items). In March it is clamped
        // to 1 and yields only three.
        var startMonth = max(1, month - 5)
        while (startMonth <= month) {
            var n = data.removeFirstMatching {
                it.date.get(ChronoField.MONTH_OF_YEAR) == startMonth
            }
            if (n == null) {
                n = HcSteps(now.withMonth(startMonth), 0L)
            }
            l.add(n)
            startMonth++
        }
        return l
    }

    /**
     * insert up to 31 items in the segment set:
     * - days of a month
     */
    @RequiresApi(28)
    private fun fillDaysOfMonth(data: List<HcSteps>): MutableList<HcSteps> {
        val now = ZonedDateTime.now()
        val month = now.month
        // The length is the month's length in the current year, e.g. 28 for February of a
        // non-leap year, so there is one slot for each day.
        val days = month.length(now.toLocalDate().isLeapYear)
        val l = ArrayList<HcSteps>(days)
        var startDay = 1
        while (startDay <= days) {
            var n = data.removeFirstMatching {
                it.date.get(ChronoField.DAY_OF_MONTH) == startDay
            }
            if (n == null) {
                n = HcSteps(now.withDayOfMonth(startDay), 0L)
            }
            l.add(n)
            startDay++
        }
        return l
    }

    /**
     * insert up to 7 items in the segment set:
     * - days of the week
     */
    @RequiresApi(28)
    private fun fillDaysOfWeek(data: List<HcSteps>): MutableList<HcSteps> {
        val now = ZonedDateTime.now()
        val l = ArrayList<HcSteps>(7)
        // ISO numbering makes 1 Monday and 7 Sunday, so the list always runs Monday first and has
        // seven entries.
        for (startDay in 1..7) {
            var n = data.removeFirstMatching {
                it.date.get(ChronoField.DAY_OF_WEEK) == startDay
            }
            if (n == null) {
                n = HcSteps(now.with(ChronoField.DAY_OF_WEEK, startDay.toLong()), 0L)
            }
            l.add(n)
        }
        return l
    }

    /**
     * insert up to 12 items in the segment set:
     * - months of a year
     */
    @RequiresApi(28)
    private fun fillMonthsOfYear(data: List<HcSteps>): MutableList<HcSteps> {
        val now = ZonedDateTime.now()
        val l = ArrayList<HcSteps>(12)
        for (startMonth in 1..12) {
            var n = data.removeFirstMatching {
                it.date.get(ChronoField.MONTH_OF_YEAR) == startMonth
            }
            if (n == null) {
                n = HcSteps(now.withMonth(startMonth), 0L)
            }
            l.add(n)
        }
        return l
    }

    /**
     * insert 24 items in the segment set:
     * - hours of a day
     */
    @RequiresApi(28)
    private fun fillHours(data: List<HcSteps>): MutableList<HcSteps> {
        val l = ArrayList<HcSteps>(24)
        val now = ZonedDateTime.now()
        // Always 24 entries; hours without data get a zero-step placeholder.
        for (hr in 0..23) {
            var n = data.removeFirstMatching {
                it.date.get(ChronoField.HOUR_OF_DAY) == hr
            }
            if (n == null) {
                n = HcSteps(now.withHour(hr), 0L)
            }
            l.add(n)
        }
        return l
    }

    /**
     * merges entries with the same date into one entry holding the sum of their steps
     */
    private fun groupStepsByTime(steps: List<HcSteps>): List<HcSteps> {
        val map = mutableMapOf<LocalDateTime, MutableList<HcSteps>>()
        for (e in steps) {
            // Entries merge when their local date and time are equal, whatever their zone (today's
            // entry has the device's zone, Health Connect's days their offset), so callers must
            // pass values already truncated by startOfDay or startOfMonth.
            map.getOrPut(e.date.toLocalDateTime()) { ArrayList() }.add(e)
        }
        val result = ArrayList<HcSteps>(map.size)
        for (e in map.entries) {
            // sum of all steps in this slot
            result.add(HcSteps(e.value[0].date, e.value.sumOf { it.steps }))
        }
        return result
    }

    @RequiresApi(Build.VERSION_CODES.P)
    private suspend fun loadStepsHc(): Map<Int, List<HcSteps>> {
        val hc = HealthConnect(context)
        val settings = HealthConnectSettings(prefs.getPreferences())
        hc.refreshGrantedPermissions(settings)
        // The permission check runs after the refresh, so it sees the current grant state.
        if (!settings.stepsEnabled) throw HealthConnectPermissionException(getStringSafe(R.string.health_connect_no_permission))
        val now = ZonedDateTime.now()
        // With a today callback set, the job only reads today's total, stores it and hands it to
        // the callback, and returns an empty map, so none of the chart series are built.
        if (todayUiCallback != null) {
            loadStepsToday(hc, now)
            return emptyMap()
        }
        // At 15:30 on 10 March this is 1 January 00:00, and the next line gives 10 March 00:00.
        val thisYearStart = now.withDayOfYear(1).truncatedTo(ChronoUnit.DAYS)
        val yesterdayEnd = now.truncatedTo(ChronoUnit.DAYS)

        // loads steps from start of the year to yesterday
        val stepsUntilYesterday = hc.importSteps(thisYearStart.toInstant(), yesterdayEnd.toInstant())
        // loads steps from start today
        val stepsToday = hc.importStepsToday()

        val nowWeekStart = now.toLocalDate().with(ChronoField.DAY_OF_WEEK, 1L)
        val nowMonth = now[ChronoField.MONTH_OF_YEAR]
        // In August (8) this gives 2, so the `>` test below puts months 3 to 7 in the half-year
        // list, with August already taken by the earlier branches.
        val monthStartMin = nowMonth - 6 // min months to be collected to show in the viewer

        // steps today, grouped by hour
        val stepSrc = stepsToday?.let { it.asList() } ?: ArrayList()

        // steps this week grouped by day
        val stepsWeekGroupByDay = ArrayList<HcSteps>()
        // steps this month grouped by day
        val stepsMonthGroupByDay = ArrayList<HcSteps>()
        // steps of the last months grouped by month
        val stepsHalfYearGroupByMonth = ArrayList<HcSteps>()
        // steps this year grouped by month
        val stepsYearGroupByMonth = ArrayList<HcSteps>()

        // Today is added as one entry holding the sum of all of today's samples, not as separate
        // hourly entries.
        if (stepSrc.isNotEmpty()) {
            val dayNow = HcSteps(now, stepsToday?.sumOf { it.steps } ?: 0L)
            stepsWeekGroupByDay.add(dayNow.startOfDay())
            stepsMonthGroupByDay.add(dayNow.startOfDay())
            stepsHalfYearGroupByMonth.add(dayNow.startOfMonth())
            stepsYearGroupByMonth.add(dayNow.startOfMonth())
        }

        if (stepsUntilYesterday != null) {
            for (s in stepsUntilYesterday) {
                if (s == null) continue
                val date = s.date
                // Branch order matters because the first match wins. A sample in the current
                // Monday-first week feeds the week, half-year and year lists, and the month list
                // when it is in the current month; one in the current month feeds three, and so
                // on, so each sample lands in each list at most once.
                when {
                    !date.toLocalDate().isBefore(nowWeekStart) -> {
                        stepsWeekGroupByDay.add(s.startOfDay())
                        if (date.get(ChronoField.MONTH_OF_YEAR) == nowMonth) {
                            stepsMonthGroupByDay.add(s.startOfDay())
                        }
                        stepsHalfYearGroupByMonth.add(s.startOfMonth())
                        stepsYearGroupByMonth.add(s.startOfMonth())
                    }
                    date.get(ChronoField.MONTH_OF_YEAR) == nowMonth -> {
                        stepsMonthGroupByDay.add(s.startOfDay())
                        stepsHalfYearGroupByMonth.add(s.startOfMonth())
                        stepsYearGroupByMonth.add(s.startOfMonth())
                    }
                    date.get(ChronoField.MONTH_OF_YEAR) > monthStartMin -> {
                        stepsHalfYearGroupByMonth.add(s.startOfMonth())
                        stepsYearGroupByMonth.add(s.startOfMonth())
                    }
                    else -> {
                        stepsYearGroupByMonth.add(s.startOfMonth())
                    }
                }
            }
        }

        return mapOf(
            Pair(0, fillHours(groupStepsByTime(stepSrc))),
            Pair(1, fillDaysOfWeek(groupStepsByTime(stepsWeekGroupByDay))),
            Pair(2, fillDaysOfMonth(groupStepsByTime(stepsMonthGroupByDay))),
            Pair(3, fillMonths(groupStepsByTime(stepsHalfYearGroupByMonth))),
            Pair(4, fillMonthsOfYear(groupStepsByTime(stepsYearGroupByMonth)))
        )
    }

    @RequiresApi(28)
    private suspend fun loadStepsToday(hc: HealthConnect, now: ZonedDateTime) {
        val steps = hc.importStepsTodayNumber(now).toInt()
        if (DEBUG) {
            Log.d("DBG.StepsLoadJob", "loadStepsToday: steps $steps")
        }
        // The count is persisted before the UI callback runs.
        prefs.putInt("IMPORT_STEPS", steps)
        runOnUi {
            todayUiCallback?.invoke(steps)
        }
    }

    companion object {
        private const val DEBUG = false
    }

}
