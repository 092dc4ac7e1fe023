/*
 * Shows five step-statistics pages (today, days, week, month, year), each with a headline number
 * and a bar chart. The items are built once with their titles, and their order fixes the positions
 * used by setResults and bind. setResults stores entries and summed totals by position and
 * refreshes all pages. The view holder picks a total or an average by page position and plots each
 * entry as a bar.
 */
package de.lorletec.ui.importData.steps

import recycler.FieldViewAdapter.BaseItemAdapter
import recycler.FieldViewAdapter.BaseItemViewHolder
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import annotations.UsedViaReflection
import app.util.capitalize
import chart.ChartController
import com.zalvalin.BarChartCompat
import de.lorletec.R
import app.health.HcSteps
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import org.joda.time.DateTime
import org.joda.time.Days

class StepsAdapter(private val context: Context, @field:ColorInt @param:ColorInt val primaryColor: Int, @field:ColorInt @param:ColorInt val secondaryColor: Int) : BaseItemAdapter<StepsItem, StepsAdapter.StepsViewHolder>(R.layout.steps_item) {

    companion object

    private val dateLabel : String
    private val totalLabel : String
    init {
        // Formatted once at construction in the default locale, so page 0 keeps showing the
        // creation day even if the adapter is still alive on a later day.
        dateLabel = SimpleDateFormat("EEE dd.MMMM yyyy", Locale.getDefault()).format(Date())
        totalLabel = context.getString(R.string.total)
    }

    /**
     * Positions 0 to 4 follow this order and must match the keys passed to setResults and the
     * cases in bind.
     */
    init {
        items = listOf(
            StepsItem(context.getString(R.string.today)),
            StepsItem(capitalize(context.getString(R.string.days))),
            StepsItem(context.getString(R.string.week)),
            StepsItem(context.getString(R.string.month)),
            StepsItem(context.getString(R.string.year)),
        )
    }

    fun getPageTitle(position: Int): CharSequence {
        // Falls back to an empty title when no item is returned for the position.
        return getItemAt(null, position)?.title ?: ""
    }

    /**
     * Keys are page positions, and a key outside 0..4 makes items[position] throw. Positions
     * missing from the map keep their earlier entries and totals.
     */
    fun setResults(result: Map<Int, List<HcSteps>>) {
        for ((position, entries) in result) {
            items[position].entries = entries
            val item = items[position]
            // Summed as Long. For example, entries of 1200 and 800 steps give a total of 2000.
            var total = 0L
            for (entry in entries) {
                total += entry.steps
            }
            item.total = total
        }
        // A full refresh, because any subset of pages may have changed.
        notifyDataSetChanged()
    }

    /**
     * Marked as used via reflection, so the single View constructor must keep its signature.
     */
    inner class StepsViewHolder @UsedViaReflection constructor(itemView: View) : BaseItemViewHolder<StepsItem>(itemView) {

        private val titleView = itemView.findViewById<TextView>(R.id.title)
        private val valueView = itemView.findViewById<TextView>(R.id.value)
        private val chart = itemView.findViewById<BarChartCompat>(R.id.chart)
        private val chartHelper = ChartController(chart)

        init {
            chartHelper.getChart().setNoDataText("")
            chartHelper.getChart().isHighlightPerTapEnabled = true
        }

        /**
         * Counts full days from midnight on January 1 to now, so noon on January 10 gives 9. The 0
         * returned on January 1 becomes 1 so the year average never divides by zero.
         */
        private fun daysSinceYearStart(): Int {
            return Days.daysBetween(DateTime.now().withDayOfYear(1).withTimeAtStartOfDay(), DateTime.now()).days.let {
                if (it == 0) 1 else it
            }
        }

        // counts from six months back, but not earlier than the first month of the year
        private fun daysSinceMonthStart(): Int {
            // Calendar.MONTH is zero-based while withMonthOfYear is one-based. In July (6) it
            // gives max(1, 0) = 1, so January 1. In December (11) it gives 5, so May 1. A result
            // of 0 days becomes 1.
            return Days.daysBetween(DateTime.now().withDayOfMonth(1).withMonthOfYear(Math.max(1, Calendar.getInstance()[Calendar.MONTH] - 6)).withTimeAtStartOfDay(), DateTime.now()).days.let {
                if (it == 0) 1 else it
            }
        }

        override fun bind(item: StepsItem, position: Int) {
            // Only page 0 shows the date; the other pages label their number as a total.
            titleView.text = if (position == 0) dateLabel else totalLabel
            when (position) {
                0 -> valueView.text = "${item.total}"
                // Averages over the number of entries with integer division, so 3 entries
                // totalling 9000 show 3000. An empty list shows "0", and null entries divide the
                // default total of 0 by 1.
                1, 2 -> valueView.text = (item.entries?.size ?: 1).let { if (it == 0) "0" else "${item.total / it}" }
                3 -> valueView.text = "${item.total / daysSinceMonthStart()}"
                4 -> valueView.text = "${item.total / daysSinceYearStart()}"
            }

            // Each entry becomes one bar at its list index, in the order the results were
            // delivered.
            item.entries?.forEachIndexed { i, data ->
                chartHelper.addEntry(i, data.steps)
            }
            chartHelper.showDataSet(primaryColor, secondaryColor)
        }
    }

}
