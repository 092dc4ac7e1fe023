/*
 * Lists every non-empty slot of a course's week, one row per slot with the day's name, start and
 * stop. Rows run by day from 1 to 7, then in their order within the day. With no course or no
 * schedule the list is empty.
 */
package schedule

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.lorletec.R
import de.lorletec.api.modelnoproguard.courses.CourseSchedule
import de.lorletec.api.modelnoproguard.courses.Schedule
import recycler.FieldViewAdapter

/**
 * The course's week at a glance: one row per slot ("Monday: 18:00 - 19:00").
 */
class WeekdayAdapter(context: Context, course: CourseSchedule?) :
    FieldViewAdapter.BaseItemAdapter<Schedule, WeekdayAdapter.Holder>(android.R.layout.simple_list_item_1) {

    private val dayNames: Array<String> = context.resources.getStringArray(R.array.day_of_week)

    init {
        val slots = ArrayList<Schedule>()
        for (day in 1..7) {
            // Empty placeholder slots are left out. Each kept slot has its day written onto it,
            // and these are the course's own Schedule objects. Day 1 reads dayNames[0] when bound.
            course?.schedule?.get(day)?.filter { !it.isNull }?.forEach {
                it.dayOfWeek = day
                slots.add(it)
            }
        }
        items = slots
    }

    fun size(): Int = items.size

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = view.findViewById(android.R.id.text1)
    }

    override fun createViewHolder(view: View, viewType: Int) = Holder(view)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val slot = items[position]
        holder.text.text = "${dayNames[slot.dayOfWeek - 1]}: ${slot.start} - ${slot.stop}"
    }
}
