package de.lorletec.api.job

import androidx.lifecycle.LifecycleOwner
import checkin.CheckinMonth
import de.lorletec.api.job.base.CoroutineUiJob
import kotlinx.coroutines.CoroutineScope
import network.ApiService
import app.api.QueryUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import javax.inject.Inject
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * Loads the checkins of the current year.
 *
 *  Pair.first is the list of all checkins.
 *
 *  Pair.second holds the monthly checkin counts, repeated for every threshold from the highest monthly count
 *  down to 1; its first entry carries the yearly total.
 */
class YearlyCheckinStatsJob(lifecycleOwner: LifecycleOwner) :
    CoroutineUiJob<Pair<List<CheckinMonth>, List<CheckinMonth>>>(lifecycleOwner) {

    @Inject
    lateinit var api: ApiService

    /**
     * Adds a zero-count entry for every month 1..12 not yet present, then sorts by month, so with
     * months 1..12 from input the list ends up as January..December.
     */
    private fun fillMissingMonths(list: MutableList<CheckinMonth>) {
        for (i in 1..12) {
            if (!list.any { it.month == i }) list.add(CheckinMonth(i, 0))
        }
        if (list.size > 1) {
            list.sortWith { a, b -> a.month.compareTo(b.month) }
        }
    }

    /**
     * Seeds 13 zero-count entries, months 0 through 12.
     */
    private fun initMonths(list: MutableList<CheckinMonth>) {
        for (i in 0..12) {
            list.add(CheckinMonth(i, 0))
        }
    }

    // Creates list of monthly checkins (January, February, March and so on) into output based on threshold
    private fun accumulateCheckins(threshold: Int, input: List<CheckinMonth>, output: MutableList<CheckinMonth>) {
        // Each pass appends 13 entries: a month-0 entry, then every input month with its count
        // kept only if it reaches the threshold, else 0.
        output.add(CheckinMonth(0, 0))
        input.forEach {
            if (it.count >= threshold) output.add(CheckinMonth(it.month, it.count))
            else output.add(CheckinMonth(it.month, 0))
        }
    }

    /**
     * A null input gives an empty list. Each checkin's month is reassigned from monthOfCheckin()
     * and tallied into one entry per month.
     */
    private fun countCheckinsByMonth(list: List<CheckinMonth>?): MutableList<CheckinMonth> {
        val n = mutableListOf<CheckinMonth>()
        list?.forEach {
            it.month = it.monthOfCheckin()
            n.firstOrNull { a -> a.month == it.month }?.apply { count++ } ?: n.add(CheckinMonth(it.month, 1))
        }
        return n
    }

    private fun setTotal(list: List<CheckinMonth>?) {
        list?.run {
            // Throws on an empty list; here it runs after fillMissingMonths, so the first entry
            // (January) holds the sum.
            this[0].total = sumOf { it.count }
        }
    }

    private fun formatCheckinDates(list: List<CheckinMonth>?) {
        list?.run {
            val c = Calendar.getInstance()
            val df = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
            val dtf = SimpleDateFormat("HH:mm", Locale.getDefault())
            forEach {
                c.time = it.checkin
                it.month = c.get(Calendar.MONTH) + 1
                it.date = df.format(it.checkin).toString()
                it.time = "${dtf.format(it.checkin)} - ${dtf.format(it.checkout)}"
            }
        }
    }

    override suspend fun execute(scope: CoroutineScope): Pair<List<CheckinMonth>, List<CheckinMonth>> {

        // Date range for yearly stats
        val d = DateTime.now(DateTimeZone.UTC)
            .withMonthOfYear(1).withDayOfMonth(1)
            .withTimeAtStartOfDay()
        // Spans Jan 1 00:00 UTC up to one millisecond before the next Jan 1.
        val s = QueryUtils.jodaDateTimeRange(d, d.plusYears(1).minusMillis(1))

        // Fetch the checkins and count them per month
        val info = api.fetchCheckins(s)
        val data = info.data
        // Must run before countCheckinsByMonth; both write month, and the later write from
        // monthOfCheckin() wins.
        formatCheckinDates(data)
        val list = countCheckinsByMonth(data)

        // Find the highest monthly count and fill the missing months
        var max = list.maxOfOrNull { it.count } ?: 0
        fillMissingMonths(list)
        setTotal(list)

        // Holds 13 zero entries plus 13 per threshold from max down to 1, e.g. max 3 gives 13 + 3
        // * 13 = 52. With no checkins max is 0 and only the 13 seeds remain.
        val remth = arrayListOf<CheckinMonth>()
        initMonths(remth)
        while (max > 0) {
            accumulateCheckins(max, list, remth)
            --max
        }
        // list[0] is January after sorting, the entry setTotal wrote to.
        remth[0].total = list[0].total

        return Pair(data.orEmpty(), remth)
    }
}
