package schedule

import android.content.res.Resources
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import java.text.DateFormatSymbols

/**
 * The day header of the course schedule: the pager shows one page per weekday that has courses (0 Monday .. 6
 * Sunday); previous/next move between them and the header names the day shown.
 */
class DayScheduler(private val resources: Resources, private val tvDay: TextView, private val viewPager: ViewPager) {

    private var days: List<Int> = emptyList()
    private var pendingDay = -1
    private var viewMode = 0

    init {
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = showDay()
        })
    }

    /** Shows the page of the weekday, or of the next weekday with courses. */
    fun selectDay(day: Int) {
        if (days.isEmpty()) {
            pendingDay = day
            return
        }
        val index = days.indexOfFirst { it >= day }.let { if (it < 0) 0 else it }
        viewPager.setCurrentItem(index, false)
        showDay()
    }

    fun setDays(keys: Collection<Int>?) {
        days = keys?.sorted() ?: emptyList()
        viewPager.adapter?.notifyDataSetChanged()
        val day = if (pendingDay >= 0) pendingDay else currentDay()
        pendingDay = -1
        if (day >= 0) selectDay(day) else showDay()
    }

    fun previous() {
        if (viewPager.currentItem > 0) viewPager.currentItem = viewPager.currentItem - 1
    }

    fun next() {
        if (viewPager.currentItem < days.size - 1) viewPager.currentItem = viewPager.currentItem + 1
    }

    fun clear() {
        days = emptyList()
        tvDay.text = ""
    }

    fun setViewMode(mode: Int) {
        viewMode = mode
    }

    /** The weekday shown (-1: none). */
    fun currentDay(): Int = days.getOrNull(viewPager.currentItem) ?: -1

    private fun showDay() {
        val day = currentDay()
        if (day < 0) {
            tvDay.text = ""
            return
        }
        // Calendar counts Sunday as 1; the schedule counts Monday as 0.
        val calendarDay = (day + 1) % 7 + 1
        tvDay.text = DateFormatSymbols.getInstance(resources.configuration.locales[0]).weekdays[calendarDay]
    }

}
