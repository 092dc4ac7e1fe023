package schedule

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import de.lorletec.api.modelnoproguard.courses.Schedule
import recycler.FieldViewAdapter

/**
 * The time slots of a course day (or its holiday dates): "start - stop" per row; the empty leading entry is a blank row.
 */
class SlotAdapter(private val context: Context, slots: List<Schedule>? = null) :
    FieldViewAdapter.BaseItemAdapter<Schedule, SlotAdapter.Holder>(android.R.layout.simple_list_item_1) {

    init {
        if (slots != null) items = ArrayList(slots)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val text: TextView = view.findViewById(android.R.id.text1)
    }

    override fun createViewHolder(view: View, viewType: Int) = Holder(view)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val slot = items[position]
        holder.text.text = if (slot.isNull) "" else "${slot.start} - ${slot.stop}"
    }
}
