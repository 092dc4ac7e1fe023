package schedule

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import de.lorletec.R
import de.lorletec.api.modelnoproguard.courses.CourseSchedule

/**
 * One page per weekday on which the course has slots (titled with the day's name); the slots of the
 * selected day are listed below the pager.
 */
class DayPagerAdapter(resources: Resources, course: CourseSchedule?) : PagerAdapter() {
    private val dayNames: Array<String> = resources.getStringArray(R.array.day_of_week)
    private val days: List<Int> = (1..7).filter { course?.schedule?.get(it)?.isNotEmpty() == true }

    /** The weekday (1 Monday .. 7) of a page. */
    fun dayAt(position: Int): Int = days[position]

    override fun getCount(): Int = days.size

    override fun getPageTitle(position: Int): CharSequence = dayNames[days[position] - 1]

    override fun isViewFromObject(view: View, item: Any): Boolean = view === item

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = View(container.context)
        container.addView(page)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }
}
