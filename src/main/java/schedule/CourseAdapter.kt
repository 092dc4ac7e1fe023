package schedule

import android.app.Activity
import android.content.ContextWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import courselist.CoursesList
import de.lorletec.R
import de.lorletec.api.modelnoproguard.courses.Booking
import de.lorletec.api.modelnoproguard.courses.CourseSchedule
import de.lorletec.ui.gyms.courses.CourseSelectionListener
import de.lorletec.ui.gyms.courses.CourseDetailsActivity
import java.text.DateFormatSymbols
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * The pages of the course schedule, one per weekday with courses: each lists the day's courses (time, trainer,
 * room, free seats of their dates). A tap on a course opens its dates to book (when the project allows booking).
 */
class CourseAdapter(
    private val listener: CourseSelectionListener,
    private val gymName: String?,
    private val bookingAllowed: Boolean,
) : PagerAdapter() {

    private var days: List<List<CourseSchedule>> = emptyList()
    private var weekdays: List<Int> = emptyList()
    private var bookings: MutableMap<String, Booking> = LinkedHashMap()
    private var viewMode = 0
    private val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }

    fun setCourses(data: CoursesList?, additive: Boolean) {
        val byDay = data?.coursesByDate?.values?.toList() ?: emptyList()
        days = if (additive) days + byDay else byDay
        val keys = data?.coursesByDate?.keys?.toList() ?: emptyList()
        weekdays = if (additive) weekdays + keys else keys
        attachBookings()
    }

    fun setBookings(list: List<Booking>?, additive: Boolean) {
        if (!additive) bookings.clear()
        list?.forEach { bookings[it._id] = it }
        attachBookings()
    }

    /** Marks the returned dates picked; they (as this list holds them) are the selection. */
    fun applySelection(result: HashMap<String, Booking>?): HashMap<String, Booking>? {
        if (result == null) return null
        val selection = HashMap<String, Booking>()
        result.keys.forEach { id -> bookings[id]?.let { it.selected = true; selection[id] = it } }
        notifyDataSetChanged()
        return selection
    }

    fun setViewMode(mode: Int) {
        viewMode = mode
        notifyDataSetChanged()
    }

    /** The courses on a page (for the day header and tests). */
    fun getCourses(page: Int): List<CourseSchedule> = days.getOrNull(page) ?: emptyList()

    private fun attachBookings() {
        days.flatten().forEach { schedule ->
            schedule.bookings = bookings.values.filter { it.getCourseId() == schedule.course._id }.toMutableList()
            // the dates know their course (id, title): a selection handed back by the details books by these
            schedule.bookings.forEach { it.parse(schedule) }
            schedule.sortBookings()
        }
        notifyDataSetChanged()
    }

    override fun getCount(): Int = days.size

    /** The weekday of a page (0 Monday .. 6 Sunday), for a tab strip over the pages. */
    override fun getPageTitle(position: Int): CharSequence? =
        weekdays.getOrNull(position)?.let { DateFormatSymbols.getInstance().weekdays[(it + 1) % 7 + 1] }

    override fun isViewFromObject(view: View, item: Any): Boolean = view === item

    override fun getItemPosition(item: Any): Int = POSITION_NONE

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val list = RecyclerView(container.context)
        list.layoutManager = LinearLayoutManager(container.context)
        list.adapter = DayAdapter(days[position])
        container.addView(list)
        return list
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }

    /**
     * A tapped course opens its details (with the picked dates); they hand the picked dates back (request 245) to the
     * listener when it is the screen (the course schedule), else to the screen the list is on (the gym details).
     */
    private fun openDetails(view: View, schedule: CourseSchedule) {
        var context = view.context
        while (context !is Activity && context is ContextWrapper) context = context.baseContext // a themed view's context
        val activity = listener as? FragmentActivity ?: context as? Activity ?: return
        CourseDetailsActivity.start(activity, schedule, listener.selection, gymName, bookingAllowed)
    }

    private inner class DayAdapter(private val courses: List<CourseSchedule>) : RecyclerView.Adapter<DayAdapter.Holder>() {

        inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val title: TextView = view.findViewById(R.id.course_title)
            val time: TextView = view.findViewById(R.id.course_time)
            val info: TextView = view.findViewById(R.id.course_info)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_course_schedule, parent, false))

        override fun getItemCount(): Int = courses.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val schedule = courses[position]
            val course = schedule.course
            val ctx = holder.itemView.context
            holder.title.text = course.title
            holder.time.text = listOfNotNull(course.start?.let { timeFormat.format(it) }, course.room ?: gymName).joinToString(" · ")
            val next = schedule.bookings.firstOrNull()
            holder.info.text = when {
                next == null -> course.trainer ?: ""
                schedule.bookings.any { it.seatsBooked > 0 } -> ctx.getString(R.string.course_booked)
                next.fullyBooked() -> ctx.getString(R.string.course_fully_booked)
                else -> ctx.getString(R.string.course_seats_left, next.availableSeats())
            }
            holder.info.visibility = if (viewMode == 1) View.GONE else View.VISIBLE
            holder.itemView.setOnClickListener { openDetails(it, schedule) }
        }
    }
}
