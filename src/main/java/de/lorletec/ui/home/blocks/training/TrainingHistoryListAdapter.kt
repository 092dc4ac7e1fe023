/*
 * Turns one completed exercise into rows of text pairs. The first row is a header made of the
 * title plus the unit suffix, with an empty value. It is followed by one row per entry of setData,
 * with the key formatted as a day.month.year date and the value shown as is. ViewHolder puts the
 * first and second parts of each pair into its two text views.
 */
package de.lorletec.ui.home.blocks.training

import android.view.View
import android.widget.TextView
import androidx.annotation.Keep
import de.lorletec.R
import de.lorletec.api.modelnoproguard.workout.CompletedExerciseParcelable
import recycler.FieldViewAdapter
import java.text.SimpleDateFormat
import java.util.Locale

class TrainingHistoryListAdapter constructor(private val data: CompletedExerciseParcelable, repsStr: String) :
    FieldViewAdapter.BaseItemAdapter<Pair<String, String>, TrainingHistoryListAdapter.ViewHolder>(R.layout.list_item_history) {

    private val dateFormat: SimpleDateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())

    init {
        // Capacity is one more than the entry count to make room for the header row.
        val items = ArrayList<Pair<String, String>>(data.setData.size + 1)
        items.add(Pair(data.title + repsStr, ""))

        // Row order follows the iteration order of setData. Each key goes through
        // SimpleDateFormat.format, which accepts only Date or Number values.
        for (entry in data.setData.entries) {
            items.add(
                Pair(
                    dateFormat.format(entry.key), entry.value
                )
            )
        }
        this.items = items
    }


    override fun createViewHolder(itemView: View, type: Int): ViewHolder {
        return ViewHolder(itemView)
    }

    inner class ViewHolder @Keep constructor(itemView: View) : FieldViewAdapter.BaseItemViewHolder<Pair<String, String>>(itemView) {
        /**
         * Both lookups use !!, so a layout without title_tv or value_tv fails as soon as a holder
         * is created.
         */
        private val dateText = itemView.findViewById<TextView>(R.id.title_tv)!!
        private val valueText = itemView.findViewById<TextView>(R.id.value_tv)!!

        override fun bind(item: Pair<String, String>) {
            dateText.text = item.first
            valueText.text = item.second
        }

    }


}
